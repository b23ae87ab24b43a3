/*
 * Negative button handler for a ReserveCountDialog: it calls the caller's listener with the dialog
 * and 0, then always dismisses.
 */
package com.rentadex.zhuazhua.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {

    final DialogInterface.OnClickListener listener;
    final ReserveCountDialog owner;

    NegativeClickListener(ReserveCountDialog dialog, DialogInterface.OnClickListener listener) {
        this.owner = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            // The which argument is always 0 here, the same value the positive button passes.
            this.listener.onClick(this.owner, 0);
        }

        this.owner.dismiss();
    }
}
