package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;

class DetailOrderConfirmListener implements DialogInterface.OnClickListener {
    final int action;
    final DetailOrderActivity activity;

    DetailOrderConfirmListener(DetailOrderActivity detailOrderActivity, int action) {
        this.activity = detailOrderActivity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Action 0 starts the service. Action 1 only sets the flag that
        // WeightModifyDismissListener checks when the dialog is dismissed.
        if (this.action == 0) {
            this.activity.presenter.startService(this.activity.mOrderInfo.getId());
        } else if (this.action == 1) {
            this.activity.hasPendingRequest = true;
        }
    }
}
