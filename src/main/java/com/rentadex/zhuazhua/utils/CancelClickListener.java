/*
 * Dialog button handler that only dismisses the dialog and records nothing, so the same version is
 * offered again on the next check.
 */
package com.rentadex.zhuazhua.utils;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    AppUpgradeManager owner;

    CancelClickListener(AppUpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
