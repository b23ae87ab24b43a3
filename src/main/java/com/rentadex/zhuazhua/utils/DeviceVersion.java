/*
 * Static helpers that read the platform SDK level, hand out increasing positive request ids from
 * one shared atomic counter, and turn a JSON upload reply into a code and id pair.
 */
package com.rentadex.zhuazhua.utils;

import android.os.Build;
import android.util.Pair;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Platform version checks, request ids, and the reading of upload replies.
 */
public class DeviceVersion {

    /**
     * Seeded from the current seconds modulo 100000, so the first id falls between 1 and 100000
     * and usually differs between runs.
     */
    private static final AtomicInteger requestId = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000));

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** True on the platform versions the app runs on (its minimum SDK and above). */
    public static boolean isCompatible() {
        return getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** A new positive id for each request. */
    public static int nextRequestId() {
        int id = requestId.incrementAndGet();
        // Past Integer.MAX_VALUE the counter wraps negative. It is then reset so the next id is 2,
        // never zero or negative.
        if (id <= 0) {
            requestId.set(1);
            id = requestId.incrementAndGet();
        }
        return id;
    }

    /**
     * Reads an upload reply, {"code":0,"id":"...","url":"..."}: gives the code (0 is success) and
     * the image's id; a reply that cannot be read gives -1 and null.
     */
    public static Pair<Integer, String> parseUploadResult(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            // getInt throws when "code" is missing, which lands in the catch; optString gives null
            // for a missing id.
            return new Pair<Integer, String>(json.getInt("code"), json.optString("id", null));
        } catch (Exception e) {
            // Covers bad JSON, a null array and a missing code alike.
            return new Pair<Integer, String>(-1, null);
        }
    }
}
