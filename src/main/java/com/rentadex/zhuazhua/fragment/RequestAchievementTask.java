/*
 * Runnable that starts the first achievement load from the fragment's onCreate, with the same
 * arguments a pull to refresh uses.
 */
package com.rentadex.zhuazhua.fragment;

class RequestAchievementTask implements Runnable{

    final StoreHistoryAchiveFragment fragment;

    RequestAchievementTask(StoreHistoryAchiveFragment owner){
        this.fragment = owner;
    }
    public void run() {
        this.fragment.dataManager.loadAchievements(this.fragment.keyRange, this.fragment.startDate, this.fragment.today, "");
    }
}
