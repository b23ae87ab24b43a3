/*
 * Holds one process-wide location as an immutable LBSProto message. The singleton's constructor
 * seeds it from the newest last-known fix of the enabled providers, startLocation asks for fresh
 * single fixes, and onLocationChanged swaps in each fix that arrives. Reads and writes take the
 * instance lock, so getLocation only ever sees whole messages. A missing permission is caught and
 * only logged, leaving the earlier value.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.rentadex.zhuazhua.app.BaseApplication;
import com.zhuazhua.protocol.LBSProto;

/**
 * The device's location, sent with every request and with the pages the app opens. It starts from
 * the last fix the system knows and is updated by startLocation; with no fix (or no location
 * permission) it stays at 0, 0.
 */
public class LbsEngine implements LocationListener {

    private static LbsEngine instance;

    /**
     * Set before the constructor body runs, so a device with no fix keeps 0, 0.
     */
    private LBSProto.LbsLocation location = LBSProto.LbsLocation.newBuilder().setLatitude(0).setLongitude(0).build();

    private LbsEngine() {
        buildLbsData();
    }

    /**
     * Synchronized so that concurrent first calls build only one engine; that first call also
     * reads the location providers.
     */
    public static synchronized LbsEngine getInstance() {
        if (instance == null) {
            instance = new LbsEngine();
        }
        return instance;
    }

    /** The latest location; never null. */
    public synchronized LBSProto.LbsLocation getLocation() {
        return location;
    }

    /** Takes the newest fix the system already has, then gives this engine. */
    public LbsEngine buildLbsData() {
        LocationManager manager = locationManager();
        try {
            Location best = null;
            // getProviders(true) lists enabled providers only. Of their cached fixes, the one with
            // the latest timestamp wins.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                // Goes through the same synchronized update as a fresh fix.
                onLocationChanged(best);
            }
        } catch (SecurityException e) {
            LogUtils.debug("LbsEngine", "no location permission");
        }
        return this;
    }

    /** Asks each enabled provider for one new fix. */
    public void startLocation() {
        LocationManager manager = locationManager();
        try {
            for (String provider : manager.getProviders(true)) {
                // Each provider may answer, on the main thread, and the last reply to arrive wins.
                manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            LogUtils.debug("LbsEngine", "no location permission");
        }
    }

    @Override
    public synchronized void onLocationChanged(Location fix) {
        // The whole message is replaced rather than edited, so a reader holding the old one never
        // sees a mix of old and new.
        location = LBSProto.LbsLocation.newBuilder().setLatitude(fix.getLatitude()).setLongitude(fix.getLongitude()).build();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private LocationManager locationManager() {
        return (LocationManager) BaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
