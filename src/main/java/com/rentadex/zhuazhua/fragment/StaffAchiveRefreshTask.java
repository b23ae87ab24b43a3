/*
 * Initial load posted from StaffAchiveFragment.onCreate; it sends the same request as the refresh
 * listener.
 */
package com.rentadex.zhuazhua.fragment;

import com.rentadex.zhuazhua.app.AccountManager;

class StaffAchiveRefreshTask implements Runnable {

    final StaffAchiveFragment fragment;

    StaffAchiveRefreshTask(StaffAchiveFragment staffFragment) {
        this.fragment = staffFragment;
    }

    @Override
    public void run() {
        // The resolved id is written back to the fragment, so later row and button clicks send it
        // too.
        if (fragment.staffId <= 0) {
            fragment.staffId = AccountManager.getInstance().getStaffId();
        }
        fragment.requester.requestStaffAchievement(fragment.staffId, fragment.ranges, fragment.startDate,
                fragment.today, "");
    }
}
