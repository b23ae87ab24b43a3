/*
 * Adds a weakly held list of callbacks to the request engine so subclasses can turn item results
 * into callback calls. postCallback hands a notifier to the main handler inside a
 * DispatchCallbackTask, while dispatchCallback notifies every live callback immediately on the
 * calling thread.
 */
package com.rentadex.zhuazhua.engine;

import com.rentadex.zhuazhua.app.AppDataRequest;

/**
 * @API：封装回调接口列表
 */
public abstract class CallbackEngine<T extends Callback> extends BaseModuleEngine{

    protected CallbackList<T> callbacks = new CallbackList<T>();

    public void addCallback(T t) {
        this.callbacks.register(t);
    }

    public void removeCallback(T t) {
        this.callbacks.unregister(t);
    }

    protected void postCallback(CallbackList.Notifier<T> tNotifier) {
        postToMain(new DispatchCallbackTask(this, tNotifier));
    }

    protected void dispatchCallback(CallbackList.Notifier<T> tNotifier) {
        this.callbacks.notifyCallbacks(tNotifier);
    }

    protected void postToMain(Runnable r) {
        AppDataRequest.getMainHandler().post(r);
    }
}
