/*
 * Dialog button handler that stores the offered version code under "VERSIONCODE" and dismisses the
 * dialog. showUpgradeDialog then skips LOW-level prompts for that version and any lower one.
 */
package com.rentadex.zhuazhua.utils;

import android.content.DialogInterface;

class IgnoreVersionClickListener implements DialogInterface.OnClickListener {

    AppUpgradeManager owner;
    int versionCode;

    IgnoreVersionClickListener(AppUpgradeManager owner, int versionCode) {
        this.owner = owner;
        this.versionCode = versionCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsUtils.setShareInt("VERSIONCODE", versionCode);
        dialog.dismiss();
    }
}
