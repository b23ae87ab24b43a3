/*
 * Returns the same lazily made main-thread Handler as AppDataRequest.getMainHandler, so posts run
 * on the UI thread.
 */
package com.rentadex.zhuazhua.app;

import android.os.Handler;

/**
 * Handler on which the message notifications are posted: the main thread's.
 */
public class ActionDispatcher {

    public static Handler getHandler() {
        return AppDataRequest.getMainHandler();
    }
}
