/*
 * Keeps a list of listeners per event id, with every access locked on the singleton. getListeners
 * gives DataManager a copy, so a listener that removes itself or another during delivery does not
 * disturb the loop over the list.
 */
package com.rentadex.zhuazhua.manager;

import com.rentadex.zhuazhua.event.UIEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the event listeners, kept per event id. DataManager delivers its messages to them.
 */
public class AccountCenter {

    private static AccountCenter instance;

    private final Map<Integer, List<UIEventListener>> listeners = new HashMap<>();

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
        List<UIEventListener> list = listeners.get(what);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(what, list);
        }
        // Duplicates are judged by equals. The same listener registered for two ids stays in both
        // lists.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(int what, UIEventListener listener) {
        List<UIEventListener> list = listeners.get(what);
        if (list != null) {
            list.remove(listener);
        }
    }

    synchronized List<UIEventListener> getListeners(int what) {
        List<UIEventListener> list = listeners.get(what);
        // An unknown id gives a fresh empty list, never null.
        return list == null ? new ArrayList<UIEventListener>() : new ArrayList<>(list);
    }
}
