/*
 * Dialog button handler that only dismisses the dialog. Unlike the cancel listener, it leaves
 * hasPendingRequest and all other activity state unchanged.
 */
package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final DetailOrderActivity activity;

    DialogDismissClickListener(DetailOrderActivity detailOrderActivity) {
        this.activity = detailOrderActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
