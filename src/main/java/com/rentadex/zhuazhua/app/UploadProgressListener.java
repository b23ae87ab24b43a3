/*
 * Logs upload progress as a whole percent. For example, 512 of 2048 gives 512*100/2048 = 25,
 * truncated by long division. An all value of 0 throws ArithmeticException.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.volley.toolbox.upload.ProgressListener;
import com.rentadex.zhuazhua.utils.LogUtils;

class UploadProgressListener implements ProgressListener {
    final UpLoadServer owner;

    UploadProgressListener(UpLoadServer upLoadServer) {
        owner = upLoadServer;
    }

    @Override
    public void onProgress(long progress, long all) {
        LogUtils.debug("UpLoadServer", "upload file progress: " + (int) ((progress * 100) / all));
    }
}
