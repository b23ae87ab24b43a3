/*
 * Dismiss listener for a weight modify dialog. When built with flag 1 and the activity's
 * hasPendingRequest is set, it switches to the editing view by resetting the weight layout. Any
 * other flag, or a cleared hasPendingRequest, leaves the layouts unchanged.
 */
package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;
import android.view.View;

class WeightModifyDismissListener implements DialogInterface.OnDismissListener {
    final DetailOrderActivity activity;
    final int flag;

    WeightModifyDismissListener(DetailOrderActivity detailOrderActivity, int flag) {
        this.activity = detailOrderActivity;
        this.flag = flag;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (this.flag == 1) {
            if (this.activity.hasPendingRequest) {
                // The read-only layout is hidden before the weight editing layout is reset.
                this.activity.mJustShowLayout.setVisibility(View.GONE);
                // hasPendingRequest is not cleared here, so it stays true until the cancel
                // listener or other code resets it.
                this.activity.upDataWeightModifyLayout(1, null, null, null);
            }
        }
    }
}
