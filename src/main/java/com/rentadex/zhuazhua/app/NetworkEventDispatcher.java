/*
 * Keeps weakly held network listeners and calls them on connect, disconnect and connectivity
 * change. Everything is protected, so a subclass drives it. register hooks a
 * NetworkMonitorReceiver to the connectivity broadcast on the application context. Listeners are
 * compared by identity, added at most once, and notified in the order they were added.
 */
package com.rentadex.zhuazhua.app;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rentadex.zhuazhua.utils.APN;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds listeners through weak references, so registering does not keep a listener's owner alive.
 * Collected listeners are skipped during notification.
 */
public class NetworkEventDispatcher {

    public static interface NetworkListener {

        void onConnected(APN apn);

        void onDisconnected(APN apn);

        void onConnectivityChanged(APN oldApn, APN newApn);

    }

    /**
     * References whose listeners have been collected are queued here. They are purged on the next
     * addListener.
     */
    protected ReferenceQueue<NetworkListener> refQueue = new ReferenceQueue<NetworkListener>();

    /**
     * A concurrent queue, so notification can iterate while other threads add or remove listeners
     * without a ConcurrentModificationException.
     */
    protected ConcurrentLinkedQueue<WeakReference<NetworkListener>> listeners = new ConcurrentLinkedQueue<WeakReference<NetworkListener>>();

    private NetworkMonitorReceiver receiver = new NetworkMonitorReceiver();

    /**
     * Set only by register, and null until then.
     */
    private Context appContext;

    protected NetworkEventDispatcher() {
    }

    /**
     * Purges, checks for a duplicate, then appends, in that order, so a purge pass runs on every
     * non-null add even when the listener is already present.
     */
    protected void addListener(NetworkListener listener) {

        if (listener != null) {

            Reference<? extends NetworkListener> ref;

            // drop references whose listeners have been collected
            while ((ref = refQueue.poll()) != null) {
                // Removal matches by equals, which for a WeakReference is identity, so exactly the
                // queued reference is removed.
                listeners.remove(ref);
            }

            // Adding the same instance twice does nothing. The check compares identity, not
            // equals.
            for (WeakReference<NetworkListener> r : listeners) {

                // A cleared reference gives null, which never equals a non-null listener, so dead
                // entries do not block an add.
                NetworkListener existListener = r.get();

                if (existListener == listener) {
                    return;
                }

            }

            // Registering with refQueue is what lets the purge loop find this reference once its
            // listener is collected.
            WeakReference<NetworkListener> weakRef = new WeakReference<NetworkListener>(listener, refQueue);

            // Appended at the tail, so notification runs in registration order.
            listeners.add(weakRef);
        }
    }

    protected void removeListener(NetworkListener listener) {

        // Removing a listener that was never added, or has already been collected, does nothing.
        if (listener != null) {

            for (WeakReference<NetworkListener> r : listeners) {

                NetworkListener existListener = r.get();

                if (existListener == listener) {
                    // Removes by the reference object just found, not by the listener.
                    listeners.remove(r);
                    return;
                }
            }
        }
    }

    protected void register(final Context context) {

        // Keeps the application context, so the registered receiver does not hold on to an
        // activity.
        appContext = context.getApplicationContext();

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registered on the application context, so broadcasts keep arriving whichever screen is
        // open.
        appContext.registerReceiver(receiver, intentFilter);
    }

    protected void notifyConnected(APN apn) {
        for (WeakReference<NetworkListener> r : listeners) {

            // Listeners collected since they were added read as null and are skipped, though their
            // references stay in the list until the next addListener purges them.
            NetworkListener listener = r.get();

            if (listener != null) {
                // Here one listener throwing does not stop the rest. The other notify methods have
                // no such catch.
                try {
                    listener.onConnected(apn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    protected void notifyDisconnected(APN apn) {
        for (WeakReference<NetworkListener> r : listeners) {

            NetworkListener listener = r.get();

            if (listener != null) {
                listener.onDisconnected(apn);
            }
        }
    }

    protected void notifyConnectivityChanged(APN oldApn, APN currentApn) {
        for (WeakReference<NetworkListener> r : listeners) {

            NetworkListener listener = r.get();

            if (listener != null) {
                listener.onConnectivityChanged(oldApn, currentApn);
            }
        }
    }

}
