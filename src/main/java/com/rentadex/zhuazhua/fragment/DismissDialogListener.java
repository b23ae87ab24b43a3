/*
 * Dialog button handler whose click only dismisses the dialog, whichever button was pressed; it
 * keeps the CapacityFragment it was built for.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final CapacityFragment fragment;

    DismissDialogListener(CapacityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
