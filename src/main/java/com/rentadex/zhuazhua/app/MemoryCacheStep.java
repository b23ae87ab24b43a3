/*
 * Startup step id 2. Only when the current process is the main process does it reach the
 * application instance and the cache directory. It returns true unless a call throws.
 */
package com.rentadex.zhuazhua.app;

import android.graphics.Bitmap;

import com.rentadex.zhuazhua.utils.FileUtils;

public class MemoryCacheStep extends AppStep {

    public static final Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;

    public MemoryCacheStep() {
        // do nothing
    }

    @Override
    protected String getName() {
        return "MemoryCacheStep";
    }

    @Override
    protected boolean doStep() {
        // Comparing the two process names limits the work to the main process, and other processes
        // return true at once.
        if (BaseApplication.processName.equals(BaseApplication.mainProcessName)) {
            BaseApplication.getInstance();

            // 缓存文件
            FileUtils.getCacheDir();

            // 检测下外置存储卡情况
            if (FileUtils.isExternalStorageWritable()) {
            }

        } else if (BaseApplication.mainProcessName.endsWith("peak")) {
        }

        return true;
    }
}
