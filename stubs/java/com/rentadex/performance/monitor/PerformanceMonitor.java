/*
 * Plain stand-in for the maker's performance monitor (com.rentadex.performance, not to be had):
 * it accepts each check while enabled, and on start tells its monitor listener; it measures
 * nothing, so the other settings it is given are dropped.
 */
package com.rentadex.performance.monitor;

import android.app.Application;

import com.rentadex.performance.PerformanceCallback;

public class PerformanceMonitor {

    public interface MonitorListener {
        void onMonitorStarted();
    }

    public interface CacheCheckListener {
        void onCacheCheck();
    }

    public interface UsageListener {
        void onUsageAbove(int threshold, int usedPercent);
    }

    private boolean enabled;
    private MonitorListener monitorListener;

    public PerformanceMonitor(Application application) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMonitorListener(MonitorListener listener) {
        this.monitorListener = listener;
    }

    public boolean enableCallback(boolean enable) {
        return enabled && enable;
    }

    public void addCallback(PerformanceCallback callback) {
    }

    public boolean enableCacheCheck(boolean enable) {
        return enabled && enable;
    }

    public void setCheckInterval(int check, long intervalMs) {
    }

    public void setCacheCheckListener(CacheCheckListener listener) {
    }

    public boolean enableUsageCheck(boolean enable, int periodMs, int low, int middle, int high) {
        return enabled && enable && periodMs > 0;
    }

    public void setUsageListener(UsageListener listener) {
    }

    public void setDelay(int delayMs) {
    }

    public void start() {
        if (enabled && monitorListener != null) {
            monitorListener.onMonitorStarted();
        }
    }
}
