/*
 * Pull-to-refresh handler for the store fragment: it reissues loadAchievements with the fragment's
 * range, fixed start date and today's date, the same call the initial task makes.
 */
package com.rentadex.zhuazhua.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class StoreAchiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final StoreAchiveFragment fragment;

    StoreAchiveRefreshListener(StoreAchiveFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public void onRefresh() {
        fragment.requester
                .loadAchievements(fragment.range, fragment.startDate, fragment.today, "");
    }

}
