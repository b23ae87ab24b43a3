package com.rentadex.zhuazhua.app;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PhyCmpdViewManager owner;

    ActionClickListener(PhyCmpdViewManager host) {
        this.owner = host;
    }

    /**
     * Retry from the error view: back to loading, clear what was shown, reload the same order.
     */
    @Override
    public void onClick(View v) {
        owner.emptyView.showLoading();
        owner.reset();
        owner.erpApi.requestRegionProblem();
    }
}
