package com.rentadex.zhuazhua.engine;

/**
 * When run, notifies every registered callback of the owner through the stored notifier.
 */
class UnregisterTask implements Runnable{
    final CallbackEngine owner;
    final CallbackList.Notifier callback;

    UnregisterTask(CallbackEngine owner, CallbackList.Notifier callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void run() {
        this.owner.dispatchCallback(this.callback);
    }
}
