/*
 * Dialog button handler that applies one order action to the order whose id comes from
 * DetailOrderActivity's mOrderInfo. The action is the int given at construction, and the dialog is
 * dismissed afterwards.
 */
package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;

class DetailOrderActionListener implements DialogInterface.OnClickListener {
    final int action;
    final DetailOrderActivity activity;

    DetailOrderActionListener(DetailOrderActivity detailOrderActivity, int action) {
        this.activity = detailOrderActivity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        long id = this.activity.mOrderInfo.getId();
        // An action value other than 0, 1 or 2 sends no request but still dismisses the dialog.
        switch (this.action) {
            case 0:
                // Action 0 finishes the service. Actions 1 and 2 collect by member card (6) and cash (5).
                this.activity.presenter.finishOrder(id);
                break;
            case 1:
                // Both collection calls pass null as the third argument and forward the activity's
                // mOrderType and mOrderId along with the order id.
                this.activity.presenter.collectMoney(id, 6, null, this.activity.mOrderType, this.activity.mOrderId);
                break;
            case 2:
                this.activity.presenter.collectMoney(id, 5, null, this.activity.mOrderType, this.activity.mOrderId);
                break;
        }
        dialogInterface.dismiss();
    }
}
