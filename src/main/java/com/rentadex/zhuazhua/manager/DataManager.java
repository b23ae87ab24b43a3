/*
 * Messages go to a handler on the main looper. Its handleMessage looks up the listeners for
 * msg.what in AccountCenter at delivery time and calls each in turn, so a sender on any thread
 * reaches listeners on the main thread.
 */
package com.rentadex.zhuazhua.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rentadex.zhuazhua.event.UIEventListener;

/**
 * Sends app events to the listeners that AccountCenter holds for the event id, on the main thread.
 */
public class DataManager {

    private static DataManager instance;

    private final AccountCenter center;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            for (UIEventListener listener : center.getListeners(msg.what)) {
                listener.handleUIEvent(msg);
            }
        }
    };

    private DataManager(AccountCenter center) {
        this.center = center;
    }

    /**
     * The center given on the first call is kept; the argument of later calls is ignored.
     */
    public static synchronized DataManager getInstance(AccountCenter center) {
        if (instance == null) {
            instance = new DataManager(center);
        }
        return instance;
    }

    public void sendMessage(Message msg) {
        // Message.obtain(msg) queues a copy, so the caller keeps its own message and may reuse it.
        handler.sendMessage(Message.obtain(msg));
    }

    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }
}
