/*
 * Handles a dialog's confirm button by asking the presenter to pick up the current order, showing
 * a wait message while the request runs.
 */
package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;

import com.rentadex.zhuazhua.R;

class ConfirmDistributeListener implements DialogInterface.OnClickListener {
    private final DetailOrderActivity activity;

    ConfirmDistributeListener(DetailOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When canPick equals 2 the click does nothing, and the dialog stays open.
        if (activity.canPick != 2) {
            long orderId = activity.mOrderInfo.getId();
            activity.getProgressDlg().withMessage(R.string.weight_a_miniter).show();
            activity.presenter.pickUpOrder(orderId);
            dialog.dismiss();
        }
    }
}
