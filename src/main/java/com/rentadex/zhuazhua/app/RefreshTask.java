package com.rentadex.zhuazhua.app;

class RefreshTask implements Runnable {
    final PhyCmpdViewManager owner;

    RefreshTask(PhyCmpdViewManager host) {
        this.owner = host;
    }

    /**
     * Reset first so the reload for the owner's current petId and orderId replaces any old
     * results.
     */
    @Override
    public void run() {
        owner.dataLoader.reset();
        owner.dataLoader.load(owner.petId, owner.orderId);
    }
}
