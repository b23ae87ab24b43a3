package com.rentadex.zhuazhua.app;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.rentadex.zhuazhua.utils.APN;
import com.rentadex.zhuazhua.utils.NetworkUtils;

/**
 * Turns network change notifications into connected, disconnected or changed events for listeners
 * held by a NetworkEventDispatcher. onNetworkChange compares the APN before and after a refresh
 * and fires one event only when the two differ. A null NetworkInfo is ignored.
 */
public class NetworkMonitor {

    private static NetworkMonitor instance = null;
    private NetworkEventDispatcher dispatcher = new NetworkEventDispatcher();

    private NetworkMonitor() {
    }

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }

        return instance;
    }

    public void addListener(NetworkEventDispatcher.NetworkListener listener) {
        dispatcher.addListener(listener);
    }

    public void removeListener(NetworkEventDispatcher.NetworkListener listener) {
        dispatcher.removeListener(listener);
    }

    public void onNetworkChange(NetworkInfo networkInfo) {
        if (null != networkInfo) {
            // The old APN is read before refreshApn so that the two reads can be compared.
            APN apn = NetworkUtils.getApn();
            NetworkUtils.refreshApn();
            APN newApn = NetworkUtils.getApn();

            if (apn != newApn) {
                // A change from NO_NETWORK to any APN fires connected and starts UpLoadServer. A
                // change from any APN to NO_NETWORK fires disconnected. A change between two other
                // APNs fires changed with the old and new values.
                if (apn == APN.NO_NETWORK) {
                    dispatcher.notifyConnected(newApn);
                    BaseApplication.getAppContext().startService(new Intent(BaseApplication.getAppContext(), UpLoadServer.class));

                } else if (newApn == APN.NO_NETWORK) {
                    dispatcher.notifyDisconnected(apn);

                } else {
                    dispatcher.notifyConnectivityChanged(apn, newApn);
                }
            }
        }
    }

    public void init(Context context) {
        dispatcher.register(context);
    }

}
