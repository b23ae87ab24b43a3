/*
 * Service that keeps a worker thread blocked on a message queue for its lifetime and, below API
 * 18, runs in the foreground with an empty notification. onCreate starts the thread and the
 * foreground state; onDestroy leaves the foreground and interrupts the thread, which ends its
 * loop.
 */
package com.rentadex.zhuazhua.app;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.rentadex.zhuazhua.utils.LogUtils;

import java.util.concurrent.LinkedBlockingQueue;

public class CoreService extends Service {

    // The worker thread, ended at destroy
    MessageThread worker;

    public CoreService() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("CoreService", "core service is destroy");
        stopForegroundCompat();
        // The interrupt lands in the worker's blocking take(), which ends run().
        worker.interrupt();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug("CoreService", "core service is create");

        // Start the worker thread
        worker = new MessageThread("core-handler");
        worker.start();

        // Try start foreground service for the compat
        startForegroundCompat();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system restarts the service and delivers the last intent
        // again.
        return START_REDELIVER_INTENT;
    }

    /**
     * 9999 is the notification id; stopForegroundCompat uses the same API check, so the two calls
     * always pair up.
     */
    protected void startForegroundCompat() {
        // Try start foreground service for the compat
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(9999, new Notification());
        }
    }

    protected void stopForegroundCompat() {
        if (Build.VERSION.SDK_INT < 18) {
            // true also removes the notification.
            stopForeground(true);
        }
    }

    public static class CoreMessage {

    }

    /**
     * take() blocks until a CoreMessage is queued; an interrupt (the service's onDestroy) is logged and
     * ends the loop.
     */
    public static class MessageThread extends Thread {
        private LinkedBlockingQueue<CoreMessage> messageQueue;
        /**
         * Written only by the worker thread itself, in its catch block.
         */
        private boolean running;

        public MessageThread(String name) {
            super(name);
            messageQueue = new LinkedBlockingQueue<CoreMessage>();
            running = true;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    CoreMessage msg = messageQueue.take();
                } catch (InterruptedException ex) {
                    LogUtils.error("CoreService", "ex in CoreHander run()..", ex);
                    running = false;
                }
            }
        }
    }
}
