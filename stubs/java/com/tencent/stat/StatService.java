/*
 * Stand-in for the Tencent MTA statistics SDK (not served here): starting it checks the app key
 * and sends nothing anywhere, nor do the events it is told of.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        // sdkVersion is ignored, though the SDK checks it.
        if (appKey == null || appKey.length() == 0) {
            throw new MtaSDkException("no app key");
        }
    }

    public static void trackCustomEvent(Context context, String event, String... args) {
    }
}
