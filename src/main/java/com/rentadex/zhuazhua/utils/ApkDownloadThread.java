/*
 * Background thread that downloads an upgrade APK and opens the installer for it. Any failure,
 * including a signature mismatch or a null file, goes to the owner's listener with the
 * update_error string.
 */
package com.rentadex.zhuazhua.utils;

import com.rentadex.zhuazhua.R;

import java.io.File;

class ApkDownloadThread extends Thread {

    AppUpgradeManager owner;

    String url;

    ApkDownloadThread(AppUpgradeManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            File file = owner.downloadApk(url);
            owner.installApk(file);
        } catch (Exception e) {
            if (owner.listener != null) {
                owner.listener.onError(owner.context
                        .getString(R.string.update_error));
            }
            e.printStackTrace();
        }
    }
}
