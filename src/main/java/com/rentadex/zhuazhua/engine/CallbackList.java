/*
 * Keeps callbacks through weak references, so a listener that nothing else holds strongly can be
 * garbage collected and then silently stops being notified. All three operations lock the
 * listeners list; identity, not equals, decides duplicates and removal.
 */
package com.rentadex.zhuazhua.engine;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * @API：回调列表
 */
public class CallbackList<ICallback extends Callback> {

    protected ReferenceQueue<ICallback> queue = new ReferenceQueue();
    protected ArrayList<WeakReference<ICallback>> listeners = new ArrayList();

    public CallbackList() {
    }

    /**
     * A null callback is ignored, and registering the same instance twice keeps a single entry.
     */
    public void register(ICallback callback) {
        if(callback != null) {
            synchronized(this.listeners) {
                // Cleared references land in this queue because each is created with it; removing
                // them here stops the list growing with dead entries.
                for(Reference stale = this.queue.poll(); stale != null; stale = this.queue.poll()) {
                    this.listeners.remove(stale);
                }

                Iterator iterator = this.listeners.iterator();
                while(iterator.hasNext()) {
                    WeakReference weakRef = (WeakReference)iterator.next();
                    Callback registered = (Callback)weakRef.get();
                    if(registered == callback) {
                        return;
                    }
                }
                WeakReference newRef = new WeakReference(callback, this.queue);
                this.listeners.add(newRef);
            } // synchronized
        }
    }

    /**
     * 移除的时候，检查回调实例好比，若匹配，则移除
     */
    public void unregister(ICallback callback) {
        // Removes only the first entry whose referent is this same instance; unknown or null
        // callbacks are ignored, and cleared entries are not pruned here.
        if(callback != null) {

            synchronized(this.listeners) {
                Iterator iterator = this.listeners.iterator();
                WeakReference weakRef;
                Callback calbackInst;

                do {
                    if(!iterator.hasNext())
                    {
                        return ;
                    }

                    weakRef = (WeakReference)iterator.next();
                    calbackInst = (Callback)weakRef.get();
                }
                //若回调实例相等
                while(calbackInst != callback);

                this.listeners.remove(weakRef);
            } // synchronized
        }
    }

    public void notifyCallbacks(Notifier<ICallback> notifier) {

        // The lock is held while callbacks run. Cleared references are skipped, and an exception
        // from one callback is printed without stopping the rest. A copy is walked, so a callback
        // may register or unregister (itself) while it runs.
        synchronized(this.listeners){
            Iterator iterator = new ArrayList(this.listeners).iterator();

            ICallback iCallback;
            while(iterator.hasNext()) {
                WeakReference weakRef = (WeakReference)iterator.next();
                iCallback= (ICallback)weakRef.get();
                if(iCallback != null) {
                    try {
                        notifier.accept(iCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Implemented by per-engine tasks that choose which callback method to call for one request
     * item.
     */
    public interface Notifier<T> {
        void accept(T callback);
    }
}
