/*
 * Both handlers are made lazily on first use under the class lock. The worker is one
 * HandlerThread, so tasks run one at a time in posting order. execute and its aliases all post to
 * that worker, while getHandler returns the main-thread handler.
 */
package com.rentadex.zhuazhua.app;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs the app's background work, in the order it was handed in, on one worker thread, and gives
 * the handler of the main thread.
 */
public class AppDataRequest {

    private static Handler worker;
    private static Handler mainHandler;

    private static synchronized Handler getWorker() {
        if (worker == null) {
            // The thread is started before its looper is read, and this class never quits it, so
            // it lives as long as the process.
            HandlerThread thread = new HandlerThread("app-data");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static void execute(Runnable task) {
        getWorker().post(task);
    }

    public static void executeStep(AppStep step) {
        execute(step);
    }

    public static void post(Runnable task) {
        execute(task);
    }

    public static void run(Runnable task) {
        execute(task);
    }

    public static void request(Runnable task) {
        execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }
}
