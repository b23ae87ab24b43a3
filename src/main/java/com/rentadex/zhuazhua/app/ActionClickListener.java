package com.rentadex.zhuazhua.app;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PhyCmpdViewManager owner;

    ActionClickListener(PhyCmpdViewManager host) {
        this.owner = host;
    }

    /**
     * Retry from the error view: hide it, clear the loader, reload the same pet and order.
     */
    @Override
    public void onClick(View v) {
        owner.errorView.hide();
        owner.dataLoader.reset();
        owner.dataLoader.load(owner.petId, owner.orderId);
    }
}
