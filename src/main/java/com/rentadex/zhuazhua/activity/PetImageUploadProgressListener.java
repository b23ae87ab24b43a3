/*
 * Logs pet photo upload progress as a whole-number percentage.
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.volley.toolbox.upload.ProgressListener;
import com.rentadex.zhuazhua.utils.LogUtils;

class PetImageUploadProgressListener implements ProgressListener {

    PetImageUploadProgressListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long transferredBytes, long totalSize) {
        // Multiplying by 100 before dividing keeps integer precision: 512 of 2048 bytes logs 25.
        LogUtils.debug("PetActivity",
                "upload file progress: " + (int) (100L * transferredBytes / totalSize));
    }

    final PetActivity activity;
}
