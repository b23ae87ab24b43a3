/*
 * Runnable that, when run, tells the given fragment it is no longer hidden by calling
 * onHiddenChanged(false).
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.fragment.BaseFragment;

class HiddenChangeRunnable implements Runnable {
    private final HomeTabActivity activity;
    private final BaseFragment fragment;

    HiddenChangeRunnable(HomeTabActivity activity, BaseFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onHiddenChanged(false);
    }
}
