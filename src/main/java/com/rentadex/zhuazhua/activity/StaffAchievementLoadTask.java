/*
 * Runnable that reads the activity's staff id, dates and month when it runs, not when it is made,
 * and passes them to the activity's loader.
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.app.AccountManager;

/**
 * Asks for one staff member's figures of the activity's month, over all time (range 4) from the
 * first date to today.
 */
class StaffAchievementLoadTask implements Runnable {

    final StaffSingeAchviActivity activity;

    StaffAchievementLoadTask(StaffSingeAchviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No staff id (0 or less) means the signed-in staff member, as in the staff fragments.
        if (activity.mStaffId <= 0) {
            // The resolved id is written back to the activity, so later readers such as
            // StaffServeTypeClickListener get the real id instead of 0.
            activity.mStaffId = AccountManager.getInstance().getStaffId();
        }
        activity.achievementLoader.requestStaffAchievement(activity.mStaffId, 4, activity.minDate,
                activity.currentDate, activity.mMonth);
    }
}
