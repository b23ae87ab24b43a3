/*
 * Deletes each entry in the image directory and sends a media scanner broadcast for each one, so
 * media indexes drop the removed file.
 */
package com.rentadex.zhuazhua.app;

import android.content.Intent;
import android.net.Uri;

import com.rentadex.zhuazhua.utils.FileUtils;

import java.io.File;

class FileCleanupTask implements Runnable {
    final AccountManager owner;

    FileCleanupTask(AccountManager accountManager) {
        this.owner = accountManager;
    }

    @Override
    public void run() {
        // 清理文件
        {
            File dir = new File(FileUtils.getImageDir());
            File[] files = dir.listFiles();
            // listFiles returns null when the directory is missing or is not a directory, and in
            // that case nothing is done.
            if (files != null) {
                for (File fi : files) {
                    if (fi.exists()) {
                        fi.delete();

                        BaseApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fi)));
                    }
                }
            }
        }

    }
}
