/*
 * Click bridge between a button view and a DialogInterface listener. It calls the listener with
 * the dialog and the button code it was built with. When the listener is null, it dismisses the
 * dialog instead.
 */
package com.rentadex.zhuazhua.widget;

import android.content.DialogInterface;
import android.view.View;

/**
 * Hands a button tap of a ConfirmDialog to its listener, or closes the dialog when it has none.
 */
class ConfirmButtonListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final DialogInterface.OnClickListener listener;
    final int which;

    ConfirmButtonListener(ConfirmDialog dialog, DialogInterface.OnClickListener listener, int which) {
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        // When there is a listener the dialog stays open, so the listener has to close it itself.
        if (listener != null) {
            listener.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }
}
