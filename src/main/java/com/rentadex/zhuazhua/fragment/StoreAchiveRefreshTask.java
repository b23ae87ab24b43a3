/*
 * Initial store load posted from StoreAchiveFragment.onCreate; it runs the same loadAchievements
 * call as the refresh listener.
 */
package com.rentadex.zhuazhua.fragment;

class StoreAchiveRefreshTask implements Runnable {

    final StoreAchiveFragment fragment;

    StoreAchiveRefreshTask(StoreAchiveFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public void run() {
        fragment.requester
                .loadAchievements(fragment.range, fragment.startDate, fragment.today, "");
    }
}
