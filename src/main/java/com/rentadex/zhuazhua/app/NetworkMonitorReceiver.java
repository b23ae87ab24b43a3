/*
 * Filters for the connectivity action and takes the NetworkInfo from the broadcast extra. When
 * that extra is missing it asks ConnectivityManager for the active network, which can itself be
 * null when nothing is connected. The result goes to the NetworkMonitor singleton.
 */
package com.rentadex.zhuazhua.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Hands each connectivity broadcast to NetworkMonitor.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (info == null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();
        }
        NetworkMonitor.getInstance().onNetworkChange(info);
    }
}
