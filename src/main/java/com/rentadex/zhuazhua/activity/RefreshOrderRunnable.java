/*
 * Reloads the order detail through the presenter, reading the activity's order id, server type and
 * sku order id at the moment it runs.
 */
package com.rentadex.zhuazhua.activity;

class RefreshOrderRunnable implements Runnable {
    private final DetailOrderActivity activity;

    RefreshOrderRunnable(DetailOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.loadOrderDetail(activity.mOrderId, activity.mServerType, activity.mSkuOrderId);
    }
}
