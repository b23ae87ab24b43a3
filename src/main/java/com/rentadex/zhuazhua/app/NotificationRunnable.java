/*
 * Posted on ActionDispatcher's handler by MessageManager.showNotification to build and post the
 * prepared notification.
 */
package com.rentadex.zhuazhua.app;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

class NotificationRunnable implements Runnable {
    final MessageManager owner;

    final NotificationCompat.Builder builder;

    NotificationRunnable(MessageManager that, NotificationCompat.Builder builder) {
        this.owner = that;
        this.builder = builder;
    }

    /**
     * Uses the fixed id 99999, so each new message notification replaces the previous one instead
     * of stacking.
     */
    @Override
    public void run() {


        ((NotificationManager) owner.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).notify(99999, builder.build());
    }
}
