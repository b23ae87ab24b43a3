/*
 * A lazily made singleton. start only calls LbsEngine.startLocation and keeps nothing itself, so
 * each call asks for the location again.
 */
package com.rentadex.zhuazhua.engine;

import com.rentadex.zhuazhua.utils.LbsEngine;

/**
 * Data the app loads ahead of use: a fresh location fix, which every request head carries.
 */
public class PreloadEngine {

    private static PreloadEngine instance;

    public static synchronized PreloadEngine getInstance() {
        if (instance == null) {
            instance = new PreloadEngine();
        }
        return instance;
    }

    public void start() {
        LbsEngine.getInstance().startLocation();
    }
}
