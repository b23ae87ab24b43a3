/*
 * Keeps the activity's current page index and the overlay page counter in step with the page the
 * user selects.
 */
package com.rentadex.zhuazhua.activity;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
    private final GalleryActivity activity;

    GalleryPageListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex is zero-based while the label is one-based: selecting position 2 of 5 pages
        // shows "3/5". The total is read from the adapter on each selection.
        activity.currentIndex = position;
        // 更新悬浮文本
        activity.hintText.setText((position + 1) + "/" + activity.pagerAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
