/*
 * Receives a URL emitted by an Rx stream and asks the browser activity to jump to it. A null or
 * empty string is ignored.
 */
package com.rentadex.zhuazhua.activity;

import android.text.TextUtils;

import rx.functions.Action1;

class BrowserUrlAction implements Action1<String> {
    final BrowserActivity activity;

    BrowserUrlAction(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void call(String url) {
        if (!TextUtils.isEmpty(url))
            activity.getJumpIntent(url);
    }
}
