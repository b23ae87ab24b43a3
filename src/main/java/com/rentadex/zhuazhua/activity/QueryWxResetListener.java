/*
 * Clears the activity's isQueryWx flag whenever the dialog closes, whether by button, back key or
 * code.
 */
package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;

class QueryWxResetListener implements DialogInterface.OnDismissListener {
    private final DetailOrderActivity activity;

    QueryWxResetListener(DetailOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isQueryWx = false;
    }
}
