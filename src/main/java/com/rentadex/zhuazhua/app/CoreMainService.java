package com.rentadex.zhuazhua.app;

import android.content.Intent;
import android.os.IBinder;

/**
 * Runs its own worker thread under a separate name; binding is unsupported, as in CoreService.
 */
public class CoreMainService extends CoreService {

    public CoreMainService() {
    }

    @Override
    public void onCreate() {
        // Start the worker thread
        worker = new MessageThread("core-main-handler");
        worker.start();

        // Try start foreground service for the compat
        startForegroundCompat();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
