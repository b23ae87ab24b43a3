/*
 * Runnable that reads the activity's dates and month when it runs, not when it is made, and passes
 * them to the loader.
 */
package com.rentadex.zhuazhua.activity;

/**
 * Asks for the store's figures of the activity's month, over all time (range 4) from the first
 * date to today.
 */
class StoreAchievementLoadTask implements Runnable {

    final StoreSingeMonthActivity activity;

    StoreAchievementLoadTask(StoreSingeMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.achievementLoader.loadAchievements(4, activity.minDate, activity.currentDate, activity.mMonth);
    }
}
