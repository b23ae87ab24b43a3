/*
 * Dialog button handler that starts the APK download on a background thread through the owner,
 * then dismisses the dialog without waiting for the download.
 */
package com.rentadex.zhuazhua.utils;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {

    AppUpgradeManager owner;

    String url;

    UpdateClickListener(AppUpgradeManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startDownload(url);
        dialog.dismiss();
    }
}
