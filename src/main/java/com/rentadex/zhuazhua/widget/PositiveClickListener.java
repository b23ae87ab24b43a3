/*
 * Positive button handler for a ReserveCountDialog: it calls the caller's listener with the dialog
 * and 0, then always dismisses.
 */
package com.rentadex.zhuazhua.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {

    final DialogInterface.OnClickListener listener;
    final ReserveCountDialog owner;

    PositiveClickListener(ReserveCountDialog dialog, DialogInterface.OnClickListener listener) {
        this.owner = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            // The which argument is always 0, the same value the negative button passes.
            this.listener.onClick(this.owner, 0);
        }

        this.owner.dismiss();
    }
}
