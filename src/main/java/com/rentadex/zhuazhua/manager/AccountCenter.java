package com.rentadex.zhuazhua.manager;

import com.rentadex.zhuazhua.event.UIEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the event listeners, kept per event id. DataManager delivers its messages to them.
 */
public class AccountCenter {

    private static AccountCenter instance;

    private final List<Integer> events = new ArrayList<>();
    private final List<UIEventListener> listeners = new ArrayList<>();

    public static synchronized AccountCenter getInstance() {
        if (instance == null) {
            instance = new AccountCenter();
        }
        return instance;
    }

    /**
     * A listener already registered for the event is not added twice.
     */
    public synchronized void addListener(int what, UIEventListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (events.get(i) == what && listeners.get(i) == listener) {
                return;
            }
        }
        events.add(what);
        listeners.add(listener);
    }

    public synchronized void removeListener(int what, UIEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (events.get(i) == what && listeners.get(i) == listener) {
                events.remove(i);
                listeners.remove(i);
            }
        }
    }

    synchronized List<UIEventListener> getListeners(int what) {
        List<UIEventListener> result = new ArrayList<>();
        for (int i = 0; i < listeners.size(); i++) {
            if (events.get(i) == what) {
                result.add(listeners.get(i));
            }
        }
        return result;
    }
}
