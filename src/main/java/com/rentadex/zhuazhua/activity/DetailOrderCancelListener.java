/*
 * Cancel button handler that dismisses the dialog and clears the activity's hasPendingRequest,
 * which is the flag WeightModifyDismissListener checks.
 */
package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;

class DetailOrderCancelListener implements DialogInterface.OnClickListener {
    final DetailOrderActivity activity;

    DetailOrderCancelListener(DetailOrderActivity detailOrderActivity) {
        this.activity = detailOrderActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.hasPendingRequest = false;
    }
}
