/*
 * Wraps a notifier and its owner in a Runnable, so that running it later calls dispatchCallback on
 * the owner with that notifier.
 */
package com.rentadex.zhuazhua.engine;

/**
 * When run, notifies every registered callback of the owner through the stored notifier.
 */
class DispatchCallbackTask implements Runnable{
    final CallbackEngine owner;
    final CallbackList.Notifier notifier;

    DispatchCallbackTask(CallbackEngine owner, CallbackList.Notifier notifier) {
        this.owner = owner;
        this.notifier = notifier;
    }

    public void run() {
        this.owner.dispatchCallback(this.notifier);
    }
}
