/*
 * Retry click handler: it switches the empty view to its loading state and reloads the order
 * detail using the activity's mOrderId, mServerType and mSkuOrderId.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

class DetailOrderRefreshListener implements View.OnClickListener {
    final DetailOrderActivity activity;

    DetailOrderRefreshListener(DetailOrderActivity detailOrderActivity) {
        this.activity = detailOrderActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mEmpty.showLoading();
        this.activity.presenter.loadOrderDetail(this.activity.mOrderId, this.activity.mServerType, this.activity.mSkuOrderId);
    }
}
