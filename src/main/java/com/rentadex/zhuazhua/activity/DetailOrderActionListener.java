package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;

class DetailOrderActionListener implements DialogInterface.OnClickListener {
    final int action;
    final DetailOrderActivity activity;

    DetailOrderActionListener(DetailOrderActivity detailOrderActivity, int i) {
        this.activity = detailOrderActivity;
        this.action = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The order id is read when the button is pressed, not when the dialog was built.
        long id = this.activity.mOrderInfo.getId();
        switch (this.action) {
            case 0:
                // Action 0 cancels the order. Actions 1 and 2 send status 6 and 5.
                this.activity.presenter.cancelOrder(id);
                break;
            case 1:
                this.activity.presenter.changeOrderStatus(id, 6, null, this.activity.mOrderType, this.activity.mOrderId);
                break;
            case 2:
                this.activity.presenter.changeOrderStatus(id, 5, null, this.activity.mOrderType, this.activity.mOrderId);
                break;
        }
        // The dialog is dismissed for every action value, including unmatched ones.
        dialogInterface.dismiss();
    }
}
