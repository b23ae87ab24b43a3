/*
 * Decides from the platform level of the running device whether the extra script bridge object has
 * to be taken off a WebView.
 */
package com.rentadex.zhuazhua.utils;

import android.os.Build;

/**
 * WebView helpers.
 */
public class WebViewUtils {

    /**
     * The system's "searchBoxJavaBridge_" object is exposed to pages on API 11 to 16 and must be
     * removed there; later versions no longer add it.
     */
    public static boolean needsJsBridgeRemoval() {
        // The range is half-open: level 11 (HONEYCOMB) returns true and level 17 (JELLY_BEAN_MR1)
        // returns false, so 16 is the last level that returns true.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
