/*
 * On each cache check, walks PerformanceStep.cache under the map's own lock. It removes entries
 * whose weak reference has been cleared and logs the key of each object still reachable, under the
 * step's name.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.performance.monitor.PerformanceMonitor;
import com.rentadex.zhuazhua.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

/**
 * The monitor's cache check: drops the entries of PerformanceStep.cache whose objects are gone and
 * logs those still held.
 */
class CacheCheckListener implements PerformanceMonitor.CacheCheckListener {
    final PerformanceStep owner;
    final BaseApplication application;

    CacheCheckListener(PerformanceStep step, BaseApplication app) {
        this.owner = step;
        this.application = app;
    }

    @Override
    public void onCacheCheck() {
        // Other code that changes the cache must lock the same map for this walk to see a stable
        // view.
        synchronized (PerformanceStep.cache) {
            Iterator<Map.Entry<String, WeakReference<Object>>> it = PerformanceStep.cache.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, WeakReference<Object>> entry = it.next();
                if (entry.getValue().get() == null) {
                    // Removing through the iterator keeps the walk valid while entries are
                    // deleted.
                    it.remove();
                } else {
                    LogUtils.debug(owner.getName(), "still held: " + entry.getKey());
                }
            }
        }
    }
}
