/*
 * Feeds a grid of local photos and videos for picking, with an optional multi-select overlay.
 * Items load from their file paths through Picasso, and each cell's view type comes from the
 * item's MIME type. Selection state is read from a shared MultiSelectManager keyed by file path.
 * setItems replaces the data without notifying, so callers refresh the grid themselves.
 */
package com.rentadex.zhuazhua.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.app.MultiSelectManager;
import com.rentadex.zhuazhua.data.MediaItem;
import com.rentadex.zhuazhua.data.MediaTypeParser;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {

    /**
     * Maps the first part of a parsed MIME type to a view-type index.
     */
    private static final HashMap<String, Integer> mediaTypeIndexes;
    private static final int viewTypeCount;

    private ArrayList<MediaItem> items = new ArrayList<MediaItem>();
    private Drawable defaultDrawable;
    private int itemHeight;
    private int itemWidth;
    private int selectMode;

    ColorDrawable placeholder = new ColorDrawable(0x22000000);
    private MultiSelectManager selectionManager;
    private LayoutInflater inflater;
    private Resources resources;

    static {
        mediaTypeIndexes = new HashMap<String, Integer>();
        mediaTypeIndexes.put("image", 0);
        mediaTypeIndexes.put("video", 1);
        mediaTypeIndexes.put("mobileqq", 2);
        // Three mapped types plus one gives 4 view types.
        viewTypeCount = mediaTypeIndexes.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public PhotoSelectAdapter(MultiSelectManager selectionManager,
                              int itemWidth, int itemHeight, int selectMode) {
        // Uses the application context rather than one from the caller.
        final Context context = BaseApplication.getAppContext();
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        defaultDrawable = resources.getDrawable(R.drawable.ic_launcher);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.selectMode = selectMode;
        this.selectionManager = selectionManager;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public MediaItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        final String[] mimeType = MediaTypeParser
                .parse(items.get(position).mimeType);
        // A null parse result maps to type 0; otherwise the first element must be one of the map's
        // keys.
        return mimeType == null ? 0 : mediaTypeIndexes.get(mimeType[0]);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindItemView(position, convertView, getItemViewType(position));
    }

    /**
     * 生成/复用 View
     */
    private View bindItemView(int position, View convertViewRef, int viewType) {
        View convertView = convertViewRef;
        PhotoItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the cell size is set explicitly from the constructor's
            // width and height.
            convertView = inflater.inflate(R.layout.peak_photo_select_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            holder = new PhotoItemHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.photo_select_item_photo_iv);
            holder.selectedColorView = (ImageView) convertView.findViewById(R.id.photo_select_item_selected_color_iv);
            holder.selectedIconView = (TextView) convertView.findViewById(R.id.photo_select_item_selected_icon_iv);
            convertView.setTag(holder);
        } else {
            holder = (PhotoItemHolder) convertView.getTag();
        }

        final ImageView imageView = holder.imageView;
        imageView.setAdjustViewBounds(false);


        final MediaItem item = getItemAt(position);
        final String contentDesc = buildContentDescription(viewType, item, position);
        convertView.setContentDescription(contentDesc);
        if (item != null) {
            final Uri imageUri = Uri.fromFile(new File(item.path));
            // Decodes from the file path at 200 by 200 pixels, center-cropped, whatever the cell
            // size.
            Picasso.with(BaseApplication.getAppContext()).load(imageUri).resize(200, 200).centerCrop().into(imageView);
        }
        ImageView selectedColorView = holder.selectedColorView;
        TextView selectedIconView = holder.selectedIconView;
        // Only select mode 2 shows the selection icon; other modes hide both the icon and the
        // overlay with GONE.
        if (isMultiSelectMode()) {
            selectedIconView.setVisibility(View.VISIBLE);
            // Selection is looked up by file path, so the item must be non-null here.
            if (selectionManager.isSelected(item.path)) {
                selectedIconView.setTextColor(resources.getColor(R.color.stand_color));
                selectedIconView.setText(R.string.photo_selected_icon);
                selectedColorView.setVisibility(View.VISIBLE);
            } else {
                selectedIconView.setTextColor(resources.getColor(R.color.colorC6));
                selectedIconView.setText(R.string.photo_unselected_icon);
                // INVISIBLE hides the overlay but keeps its space, unlike GONE below.
                selectedColorView.setVisibility(View.INVISIBLE);

            }
        } else {
            selectedColorView.setVisibility(View.GONE);
            selectedIconView.setVisibility(View.GONE);
        }

        return convertView;
    }

    // 设置Album条目
    public void setItems(List<MediaItem> items) {
        // Clears first, so a null or empty list leaves the adapter empty.
        this.items.clear();
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.addAll(items);
    }

    private boolean isMultiSelectMode() {
        return (selectMode == 2);
    }

    private String buildContentDescription(int aViewType, MediaItem item,
                                           int position) {
        StringBuilder builder;
        // Types 0 and 1 get a photo or video prefix, and any other type gets an empty description.
        if (aViewType == 0) {
            builder = new StringBuilder("照片");

        } else if (aViewType == 1) {
            builder = new StringBuilder("视频");
        } else {
            return "";
        }
        // The position is shown 1-based, so position 4 reads 5.
        builder.append(position + 1).append(" 创建时间: ");
        // dateModified is in seconds and is scaled to milliseconds, so 1 becomes 1000L, and the
        // date is formatted in the default time zone.
        builder.append(new SimpleDateFormat("yyyy年MM月dd HH点mm分ss秒").format(new Date(
                item.dateModified * 1000L)));
        return builder.toString();
    }


    /**
     * Cached in each cell's tag so recycled cells reuse the looked-up views.
     */
    private class PhotoItemHolder {
        ImageView imageView;
        ImageView selectedColorView;
        TextView selectedIconView;
    }

}
