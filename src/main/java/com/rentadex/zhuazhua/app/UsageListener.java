/*
 * Writes a warning under the step's name each time the monitor reports memory use over a
 * threshold, with both numbers as percentages and no exception attached.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.performance.monitor.PerformanceMonitor;
import com.rentadex.zhuazhua.utils.LogUtils;

/**
 * Logs the memory use the monitor reports above one of its thresholds.
 */
class UsageListener implements PerformanceMonitor.UsageListener {
    final PerformanceStep owner;

    UsageListener(PerformanceStep step) {
        this.owner = step;
    }

    @Override
    public void onUsageAbove(int threshold, int usedPercent) {
        LogUtils.warn(owner.getName(), "memory use " + usedPercent + "% above " + threshold + "%", null);
    }
}
