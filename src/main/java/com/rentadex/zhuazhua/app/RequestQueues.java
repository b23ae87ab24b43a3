package com.rentadex.zhuazhua.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.rentadex.volley.toolbox.upload.UploadStack;

/**
 * Lazily builds two Volley request queues for the app: a default one, and one for uploads that
 * uses UploadStack. Both getters are synchronized, so concurrent first calls create only one queue
 * each.
 */
public class RequestQueues {
    private static RequestQueue queue;
    private static RequestQueue uploadQueue;

    public synchronized static RequestQueue getQueue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(BaseApplication.getInstance());
        }
        return queue;
    }

    public synchronized static RequestQueue getUploadQueue() {
        if (uploadQueue == null) {
            Context appContext = BaseApplication.getInstance();
            String userAgent = "volley/upload";

            try {
                String packageName = appContext.getPackageName();
                PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(packageName, 0);
                // The upload user agent is the package name, a slash and the version code, so
                // version code 12 gives the package name followed by /12. If the package lookup
                // fails, it stays volley/upload.
                userAgent = packageName + "/" + packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // keep the default user agent
            }

            uploadQueue = Volley.newRequestQueue(appContext, new UploadStack(userAgent), 1);
        }

        return uploadQueue;
    }
}
