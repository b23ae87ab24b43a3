/*
 * Static shortcut that passes its arguments straight to ToastHelper.makeText and returns the
 * result.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;

/**
 * A plain toast of the app; see ToastHelper.
 */
public class AppToast {

    public static ToastHelper makeText(Context context, CharSequence text, int duration) {
        return ToastHelper.makeText(context, text, duration);
    }
}
