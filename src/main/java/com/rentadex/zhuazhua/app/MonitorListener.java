/*
 * Logs a debug line under the step's name when the performance monitor reports that it has
 * started; the step is kept only for that name.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.performance.monitor.PerformanceMonitor;
import com.rentadex.zhuazhua.utils.LogUtils;

/**
 * Told by the performance monitor that PerformanceStep started it.
 */
class MonitorListener implements PerformanceMonitor.MonitorListener {
    final PerformanceStep owner;

    MonitorListener(PerformanceStep step) {
        this.owner = step;
    }

    @Override
    public void onMonitorStarted() {
        LogUtils.debug(owner.getName(), "performance monitor started");
    }
}
