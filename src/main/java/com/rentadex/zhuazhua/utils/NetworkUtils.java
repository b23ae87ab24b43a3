/*
 * Caches the device's current network kind in one static field. It is filled on the first read and
 * replaced only when refreshApn is called; both methods share the class lock.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentadex.zhuazhua.app.BaseApplication;

/**
 * Keeps the kind of network the device is on; refreshApn reads it again.
 */
public class NetworkUtils {

    private static APN apn;

    public static synchronized APN getApn() {
        if (apn == null) {
            refreshApn();
        }
        return apn;
    }

    public static synchronized void refreshApn() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting counts as none, as does a missing connectivity
        // service.
        if (info == null || !info.isConnected()) {
            apn = APN.NO_NETWORK;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            apn = APN.WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            apn = APN.MOBILE;
        } else {
            // Any other transport, such as Ethernet or Bluetooth, lands here.
            apn = APN.OTHER;
        }
    }
}
