/*
 * Dialog button handler that closes the dialog it belongs to and takes no further action on the
 * order.
 */
package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnClickListener {
    private final DetailOrderActivity activity;

    CancelDismissListener(DetailOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
