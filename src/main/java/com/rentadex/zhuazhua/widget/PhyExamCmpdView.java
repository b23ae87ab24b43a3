/*
 * The images list runs in parallel with the children of photoList: position i of one is thumbnail
 * i of the other. addPhoto appends to both and addImageResources removes from both, which keeps
 * them in step. readOnly hides the add buttons and blocks the problem and suggestion editors, but
 * photos can still be opened. The request codes from initLayout label the screens this view
 * starts, so the activity can route their results back to the right region.
 */
package com.rentadex.zhuazhua.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.CommonEditActivity;
import com.rentadex.zhuazhua.activity.GalleryActivity;
import com.rentadex.zhuazhua.utils.Navigator;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One body region of the health report: its name and problem on the first row (a tap picks the
 * problem); when a problem is set, the region opens to the suggestion and the photos. The view's id
 * is the region id. Taps on the region's suggestion, photos and add-photo button first tell the
 * listener which region is meant (notifyCmpdViewId); the suggestion then opens the editor, a photo
 * the gallery, and the add button goes on to the listener's click handler (the camera/album sheet).
 */
public class PhyExamCmpdView extends RelativeLayout implements View.OnClickListener {

    /**
     * Told of taps on the region: the problem row, and which region a photo or suggestion is for.
     */
    public interface ExamViewListener {
        void onProblemClick(int position);

        void notifyCmpdViewId(int id, int position);
    }

    /**
     * May also implement View.OnClickListener, in which case it receives the add-photo taps.
     */
    private ExamViewListener notify;
    private int groupId;
    private int cmpdViewIndex;
    private boolean readOnly;
    private boolean expanded;
    /**
     * These stay 0 until initLayout is called.
     */
    private int suggestRequestCode;
    private int galleryRequestCode;
    private final List<String> images = new ArrayList<String>();

    private final RelativeLayout rootLayout;
    private final TextView itemDesText;
    private final TextView problemText;
    private final View contentLayout;
    private final View suggestLayout;
    private final TextView suggestText;
    private final View photoLayout;
    private final LinearLayout photoList;
    private final View addPhotoButton;
    private final View addSuggestButton;

    public PhyExamCmpdView(Context context) {
        super(context);
        // The layout is inflated straight into this view, so rootLayout's layout params are
        // RelativeLayout ones.
        LayoutInflater.from(context).inflate(R.layout.phy_exam_cmpd_view, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.phy_layout_root);
        itemDesText = (TextView) findViewById(R.id.phy_item_des);
        problemText = (TextView) findViewById(R.id.phy_problem_text);
        contentLayout = findViewById(R.id.phy_content_layout);
        suggestLayout = findViewById(R.id.phy_suggest_layout);
        suggestText = (TextView) findViewById(R.id.phy_suggest_text);
        photoLayout = findViewById(R.id.phy_photo_layout);
        photoList = (LinearLayout) findViewById(R.id.phy_photo_list);
        addPhotoButton = findViewById(R.id.phy_add_photo);
        addSuggestButton = findViewById(R.id.phy_add_suggest);
        // Every click listener is this view, and onClick dispatches on the id of the view that was
        // tapped.
        findViewById(R.id.phy_problem_layout).setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        addSuggestButton.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
    }

    public void setNotify(ExamViewListener notify) {
        this.notify = notify;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    /** The region's position in the list of regions, handed back to the listener. */
    public void setCmpdViewIndex(int index) {
        this.cmpdViewIndex = index;
    }

    /** The region's name. */
    public void setItemDesText(String text) {
        itemDesText.setText(text);
    }

    /**
     * The request codes of the region's screens: the camera (opened by the listener's sheet), the
     * suggestion editor and the gallery. The region starts closed.
     */
    public void initLayout(int cameraRequestCode, int suggestRequestCode, int galleryRequestCode) {
        this.suggestRequestCode = suggestRequestCode;
        this.galleryRequestCode = galleryRequestCode;
        collapseProblemLayout();
    }

    public void setTopMargin(int topMargin) {
        // LayoutParams here is RelativeLayout.LayoutParams, which matches because rootLayout's
        // parent is this RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) rootLayout.getLayoutParams();
        layoutParams.topMargin = topMargin;
        // The params are set again so the new margin is laid out.
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * normal: the text of a region without a problem (plain colour); else the problem found
     * (warning colour).
     */
    public void setProblemText(String text, boolean normal) {
        problemText.setText(text);
        problemText.setTextColor(getResources().getColor(normal ? R.color.text_hint : R.color.text_warn));
    }

    public void expandProblemLayout() {
        expanded = true;
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void collapseProblemLayout() {
        expanded = false;
        contentLayout.setVisibility(View.GONE);
    }

    /** true while the region is closed (no problem shown under it). */
    public boolean getRegionStatus() {
        // The result is inverted: true means collapsed.
        return !expanded;
    }

    /** Read-only: the region shows what it holds but takes no edits. */
    public void setReadOnlyFlag(boolean readOnly) {
        this.readOnly = readOnly;
        addPhotoButton.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        // The add-suggestion button shows only when the region is editable and no suggestion is on
        // screen. For example, an editable region with a visible suggestion keeps the button GONE.
        addSuggestButton.setVisibility(readOnly || suggestLayout.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE);
    }

    public void setSuggestText(String text) {
        suggestText.setText(text);
    }

    public void showSuggestLayout() {
        suggestLayout.setVisibility(View.VISIBLE);
        addSuggestButton.setVisibility(View.GONE);
    }

    public void showPhotoLayout() {
        photoLayout.setVisibility(View.VISIBLE);
    }

    /** Clears the suggestion and the photos. */
    public void clearContent() {
        suggestText.setText("");
        suggestLayout.setVisibility(View.GONE);
        // Once the suggestion is cleared, the add button comes back, except in read-only mode.
        addSuggestButton.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        images.clear();
        photoList.removeAllViews();
        photoLayout.setVisibility(View.GONE);
    }

    /** Adds the photos (web addresses or local paths) not shown yet; returns how many were added. */
    public int addImages(List<String> paths) {
        int added = 0;
        for (String path : paths) {
            // Checking against images also skips repeats within paths. For example, with images
            // [a] and paths [a, b, b], only b is added and the method returns 1.
            if (!images.contains(path)) {
                addPhoto(path);
                added++;
            }
        }
        return added;
    }

    /** Adds one photo (a web address or a local path) to the region. */
    public void addPhoto(String path) {
        // No duplicate check is made here; addImages is the call that filters.
        images.add(path);
        ImageView thumb = (ImageView) LayoutInflater.from(getContext())
                .inflate(R.layout.phy_exam_photo_item, photoList, false);
        // A thumbnail tap falls into onClick's last branch, which opens the gallery at that
        // thumbnail.
        thumb.setOnClickListener(this);
        photoList.addView(thumb);
        int size = getResources().getDimensionPixelSize(R.dimen.phy_photo_size);
        // Any path starting with "http" (https included) is loaded as a web address; anything else
        // is loaded as a local file path.
        if (path.startsWith("http")) {
            Picasso.with(getContext()).load(path).resize(size, size).centerCrop()
                    .placeholder(R.drawable.pic_loading_bg).into(thumb);
        } else {
            Picasso.with(getContext()).load(new File(path)).resize(size, size).centerCrop()
                    .placeholder(R.drawable.pic_loading_bg).into(thumb);
        }
        photoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The gallery's answer for this region: the photos at these positions were deleted there.
     */
    public void addImageResources(int[] deletedPositions) {
        // The array is cloned so the caller's array is not reordered. After sorting, positions are
        // removed from the highest down, so earlier removals do not shift later ones. For example,
        // [2, 0] on [a, b, c] removes c and then a, leaving [b]. Positions out of range are
        // skipped.
        int[] positions = deletedPositions.clone();
        Arrays.sort(positions);
        for (int i = positions.length - 1; i >= 0; i--) {
            int position = positions[i];
            if (position >= 0 && position < images.size()) {
                images.remove(position);
                photoList.removeViewAt(position);
            }
        }
        photoLayout.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The photos shown, in order. */
    public List<String> getImageList() {
        // A copy, so the caller cannot change the region's list.
        return new ArrayList<String>(images);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phy_problem_layout) {
            // In read-only mode, a problem-row tap is dropped, and the region is not reported to
            // the listener.
            if (!readOnly && notify != null) {
                notify.onProblemClick(cmpdViewIndex);
            }
            return;
        }
        if (notify != null) {
            // Every other tap reports the region id and index first, so the listener knows which
            // region the screen that follows belongs to.
            notify.notifyCmpdViewId(getId(), cmpdViewIndex);
        }
        // The cast requires the view to be created with an Activity context.
        Activity activity = (Activity) getContext();
        if (id == R.id.phy_add_photo) {
            // Add-photo taps do nothing unless the listener also implements View.OnClickListener.
            if (notify instanceof View.OnClickListener) {
                ((View.OnClickListener) notify).onClick(v);
            }
        } else if (id == R.id.phy_add_suggest || id == R.id.phy_suggest_layout) {
            // In read-only mode, suggestion taps still report the region but open no editor.
            if (!readOnly) {
                Navigator.openEditActivity(activity, suggestRequestCode,
                        suggestText.getText().toString(), CommonEditActivity.TYPE_PHYSICAL_SUGGEST);
            }
        } else {
            Intent intent = new Intent(activity, GalleryActivity.class);
            intent.putExtra(GalleryActivity.FLAG_READ_ONLY, readOnly);
            intent.putStringArrayListExtra("PhotoPath", new ArrayList<String>(images));
            // The child index of the tapped thumbnail equals its position in images, because the
            // two lists are kept in step.
            intent.putExtra("PhotoIndex", photoList.indexOfChild(v));
            activity.startActivityForResult(intent, galleryRequestCode);
        }
    }
}
