/*
 * Startup step that, outside release builds, builds a PerformanceMonitor, attaches listeners and
 * optional checks, then starts it. Each optional check is set up only when its enable call returns
 * true.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.performance.PerformanceCallback;
import com.rentadex.performance.PerformanceConstants;
import com.rentadex.performance.monitor.PerformanceMonitor;
import com.rentadex.zhuazhua.utils.AppConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PerformanceStep extends AppStep {

    private PerformanceMonitor performanceMonitor;

    /**
     * Public static map of weak references, so entries do not keep their objects alive.
     */
    public static HashMap<String, WeakReference<Object>> cache = new HashMap();

    @Override
    protected String getName() {
        return "PerformanceStep";
    }

    @Override
    protected boolean doStep() {

        boolean stepResult = true;

        BaseApplication application = BaseApplication.getInstance();

        // Release builds create no monitor; the step still succeeds so that the later steps run.
        if (!AppConfig.isReleaseBuild()) {

            // Held in a field so the monitor stays referenced after doStep returns.
            performanceMonitor = new PerformanceMonitor(BaseApplication.getInstance());

            performanceMonitor.setEnabled(true);

            performanceMonitor.setMonitorListener(new MonitorListener(this));

            if (performanceMonitor.enableCallback(true)) {

                performanceMonitor.addCallback(new PerformanceCallback());
            }

            // Cache checking, every 10000 ms, runs only in test builds.
            if (AppConfig.isTestBuild() && performanceMonitor.enableCacheCheck(true)) {

                performanceMonitor.setCheckInterval(PerformanceConstants.CACHE_CHECK, 10000l);
                performanceMonitor.setCacheCheckListener(new CacheCheckListener(this, application));
            }

            // check period, then three usage thresholds
            if (performanceMonitor.enableUsageCheck(true, 60 * 1000, 50, 70, 90)) {

                performanceMonitor.setUsageListener(new UsageListener(this));
            }

            // The start delay is set before start is called.
            performanceMonitor.setDelay(3000);

            performanceMonitor.start();
        }

        return stepResult;
    }
}
