/*
 * Pull-to-refresh handler for HomeOrderFragment: each swipe calls the fragment's loader with the
 * current time in microseconds, the same load onResume starts, and results return through
 * OrderListCallback.
 */
package com.rentadex.zhuazhua.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.rentadex.zhuazhua.utils.DateFormatUtils;

class HomeOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeOrderFragment homeOrderFragment;

    HomeOrderRefreshListener(HomeOrderFragment homeOrderFragment) {
        this.homeOrderFragment = homeOrderFragment;
    }

    @Override
    public void onRefresh() {
        long currentMicros = DateFormatUtils.currentMicros();
        homeOrderFragment.orderDataLoader.loadAchievements(currentMicros);
    }

}
