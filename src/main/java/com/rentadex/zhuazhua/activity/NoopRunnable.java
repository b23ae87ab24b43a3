/*
 * Runnable whose run method performs no action when executed.
 */
package com.rentadex.zhuazhua.activity;

class NoopRunnable implements Runnable {
    private final HomeTabActivity activity;

    NoopRunnable(HomeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
