package com.rentadex.zhuazhua.app;

class RefreshTask implements Runnable {
    final PhyCmpdViewManager owner;

    RefreshTask(PhyCmpdViewManager host) {
        this.owner = host;
    }

    /**
     * Asks for the region list; the exam of the owner's order is asked for once the regions are
     * shown.
     */
    @Override
    public void run() {
        owner.erpApi.requestRegionProblem();
    }
}
