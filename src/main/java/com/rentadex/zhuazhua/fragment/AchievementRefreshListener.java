/*
 * Reloads store achievements when the user pulls to refresh. It asks the fragment's loader for its
 * range from startDate through today, with an empty final argument.
 */
package com.rentadex.zhuazhua.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class AchievementRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final StoreHistoryAchiveFragment fragment;

    AchievementRefreshListener(StoreHistoryAchiveFragment owner){
        this.fragment = owner;
    }

    public void onRefresh() {
        this.fragment.dataManager.loadAchievements(this.fragment.keyRange, this.fragment.startDate, this.fragment.today, "");
    }
}
