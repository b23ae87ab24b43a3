package com.rentadex.zhuazhua.app;

import com.rentadex.zhuazhua.utils.LogUtils;

class UploadProgressListener implements com.rentadex.volley.toolbox.a.i {
    final UpLoadServer owner;

    UploadProgressListener(UpLoadServer upLoadServer) {
        owner = upLoadServer;
    }

    /**
     * Logs a percentage. For example, 512 of 2048 gives 25.
     */
    @Override
    public void a(long progress, long all) {
        LogUtils.debug("UpLoadServer", "upload file progress: " + (int) ((progress * 100) / all));
    }
}
