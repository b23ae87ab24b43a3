/*
 * Posted by MessageManager with a 3000 ms delay to release the wake lock taken when a notification
 * is shown.
 */
package com.rentadex.zhuazhua.app;

import android.os.PowerManager;

class WakeLockReleaseRunnable implements Runnable {

    final MessageManager owner;
    final PowerManager.WakeLock wakeLock;

    WakeLockReleaseRunnable(MessageManager that, PowerManager.WakeLock wakeLock) {
        this.owner = that;
        this.wakeLock = wakeLock;
    }

    @Override
    public void run() {
        wakeLock.release();
    }
}
