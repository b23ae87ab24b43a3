/*
 * Runnable form of the same refresh: a non-positive staffId is replaced from AccountManager, then
 * the owner's loader requests staff achievement for its range and dates.
 */
package com.rentadex.zhuazhua.fragment;

import com.rentadex.zhuazhua.app.AccountManager;

class RefreshRunnable implements Runnable {
    final StaffAchieveFragment owner;

    RefreshRunnable(StaffAchieveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.staffId <= 0) {
            owner.staffId = AccountManager.getInstance().getStaffId();
        }
        owner.achievementLoader.requestStaffAchievement(owner.staffId, owner.rangeType, owner.startDate, owner.today, "");
    }

}
