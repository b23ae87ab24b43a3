/*
 * Pull-to-refresh handler for the staff fragment: it repeats the achievement request with the
 * fragment's current staff id, range and dates, and substitutes the signed-in staff id when none
 * is set.
 */
package com.rentadex.zhuazhua.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.rentadex.zhuazhua.app.AccountManager;

class StaffAchiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final StaffAchiveFragment fragment;

    StaffAchiveRefreshListener(StaffAchiveFragment staffFragment) {
        this.fragment = staffFragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.staffId <= 0) {
            fragment.staffId = AccountManager.getInstance().getStaffId();
        }
        fragment.requester.requestStaffAchievement(fragment.staffId, fragment.ranges,
                fragment.startDate, fragment.today, "");
    }
}
