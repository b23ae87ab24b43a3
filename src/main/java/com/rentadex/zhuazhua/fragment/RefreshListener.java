/*
 * On swipe refresh, fills StaffAchieveFragment's staffId from AccountManager when it is not
 * positive, then asks the owner's loader for staff achievement over its range type, start date and
 * today.
 */
package com.rentadex.zhuazhua.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.rentadex.zhuazhua.app.AccountManager;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final StaffAchieveFragment owner;
    RefreshListener(StaffAchieveFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onRefresh() {
        if (owner.staffId <= 0) {
            owner.staffId = AccountManager.getInstance().getStaffId();
        }

        owner.achievementLoader.requestStaffAchievement(owner.staffId, owner.rangeType, owner.startDate, owner.today, "");
    }
}
