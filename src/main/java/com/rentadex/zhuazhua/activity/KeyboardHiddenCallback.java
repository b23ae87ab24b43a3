package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.utils.SoftKeyboardWatcher;

/**
 * Only the hide event matters. Every keyboard hide posts message 3017 to the shared dataManager.
 */
class KeyboardHiddenCallback implements SoftKeyboardWatcher.KeyboardCallback {
    private final DetailOrderActivity activity;

    KeyboardHiddenCallback(DetailOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int keyboardType) {

    }

    @Override
    public void onKeyboardHidden(int keyboardType) {
        BaseApplication.dataManager.sendEmptyMessage(3017);
    }
}
