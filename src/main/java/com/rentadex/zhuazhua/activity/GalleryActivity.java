/*
 * Pages through photos given as local file paths or http URLs, with an optional delete button.
 * readIntent takes the path list, start index, read-only flag and title, and fills visibleIndexes
 * with 0..n-1 so each remaining page knows its position in the list it received. Each delete
 * removes the current page and records its original index in deletedIndexes. It then sets result
 * code 1003 with the sorted original indexes under "GalleryResult". The screen finishes once no
 * photos remain.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.widget.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryActivity extends TitleBarActivity {
    private final String logTag="devLog Gallery";
    /**
     * Intent key; when true, no delete button is shown.
     */
    public static String FLAG_READ_ONLY="photo_read_only";


    public static String TITLE_STRING="title";

    public ViewPager mGalleryVp;
    TextView hintText;
    /**
     * The page treated as current, initially read from "PhotoIndex"; it is also the position
     * removed on delete.
     */
    int currentIndex=0;

    private ArrayList<String> photoPaths;
    private String titleText;

    private boolean readOnly;
    /**
     * Parallel to photoPaths: entry i is the original index of photoPaths[i]. For example, with 4
     * photos, deleting position 1 records 1 and leaves [0,2,3]; deleting position 1 again records
     * 2.
     */
    private List<Integer>visibleIndexes= new ArrayList<>();
    private List<Integer>deletedIndexes=new ArrayList<>();




    PhotoPagerAdapter pagerAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        readIntent(getIntent());
        setupTitleBar();
        setupViewPager();
        setupPageListener();

    }

    private void readIntent(Intent it) {
        try {
            photoPaths=it.getStringArrayListExtra("PhotoPath");
            currentIndex=it.getIntExtra("PhotoIndex",0);
            readOnly=it.getBooleanExtra(FLAG_READ_ONLY,false);
            titleText=it.getStringExtra(TITLE_STRING);
            // If the path list extra is absent, this throws; the exception is caught and logged,
            // and visibleIndexes stays empty.
            int len=photoPaths.size();
            for (int m = 0; m < len; m++) {
                visibleIndexes.add(new Integer(m));
            }

        } catch (Exception e) {
            Log.d(logTag, "handIntent: Exception"+e.getMessage());
        }
    }

    private void setupTitleBar() {
        setupLeft(false, true, 0);
        setupTitle(true, titleText);
        if (!readOnly){
        // The delete action only exists when the screen is not read-only.
        setupRight(false, true, R.string.story_pop_delete_icon);
        }
    }

    private void setupViewPager() {
        mGalleryVp= (ViewPager) findViewById(R.id.gallery_vp);
        hintText= (TextView) findViewById(R.id.gallery_hint);
        // Shows a 1-based counter: index 0 of 5 photos reads "1/5".
        hintText.setText(currentIndex+1+"/"+photoPaths.size());
        final float density = getResources().getDisplayMetrics().density;
        // A 15 dp gap between pages is converted to pixels; at density 2 that is 30 px.
        mGalleryVp.setPageMargin((int) (15 * density));
        pagerAdapter=new PhotoPagerAdapter();
        mGalleryVp.setAdapter(pagerAdapter);
        mGalleryVp.setCurrentItem(currentIndex);
    }

    private void setupPageListener() {
        mGalleryVp.addOnPageChangeListener(new GalleryPageListener(this));
    }

    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        if (photoPaths.size()>0) {
            // The original index must be read before both lists drop the same position, which
            // keeps them aligned. Because currentIndex is an int, remove(int) removes by position,
            // not by value.
            deletedIndexes.add(visibleIndexes.get(currentIndex));
            visibleIndexes.remove(currentIndex);
            photoPaths.remove(currentIndex);
            pagerAdapter.notifyDataSetChanged();
            hintText.setText(currentIndex+1+"/"+photoPaths.size());


            // Sorting makes the result ascending regardless of the order photos were deleted.
            Collections.sort(deletedIndexes);
            int[]indexes=new int[deletedIndexes.size()];
            for (int n = 0; n < indexes.length; n++) {
                indexes[n]=deletedIndexes.get(n);
                Log.d(logTag, "删除照片的index值: "+String.valueOf(deletedIndexes.get(n)));
            }
            // Reuses the launching intent to carry the result; it is overwritten on every delete,
            // so it always holds the full set.
            Intent it=getIntent();
            it.putExtra("GalleryResult",indexes);
            setResult(1003,it);

        }
        // Closing when the last photo is gone leaves the already set result in place.
        if(photoPaths.size()==0){
            this.finish();
        }
        Log.d(logTag, "onRightButtonClick: "+ String.valueOf(currentIndex));


    }

    class PhotoPagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // The count follows photoPaths, so after a delete plus notifyDataSetChanged the pager
            // shows one page fewer.
            return photoPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object.
            return view==o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView=new PhotoView(GalleryActivity.this);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path=photoPaths.get(position);
            // Paths starting with "http" or "HTTP" load as URLs; anything else is treated as a
            // local file path and wrapped with Uri.fromFile.
            if (path.startsWith("http")||path.startsWith("HTTP")) {
                Picasso.with(GalleryActivity.this).load(path).into(photoView);
            } else {
                Uri uri = Uri.fromFile(new File(path));
                Picasso.with(GalleryActivity.this).load(uri).into(photoView);
            }
            container.addView(photoView);
            return photoView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager discard and re-create every page on
            // notifyDataSetChanged, so pages re-render from the updated photoPaths.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View)object);
        }
    }

}
