/*
 * Runs app startup work as numbered steps. create maps an id to a step subclass, and execute times
 * doStep, turns any thrown error into a false result and logs the cost. Type 0 is a composed step:
 * its doStep builds each listed id through create and executes them in order, stopping at the
 * first false result.
 */
package com.rentadex.zhuazhua.app;

import android.os.SystemClock;
import android.util.Log;

import com.rentadex.zhuazhua.utils.LogUtils;

public class AppStep implements Runnable {

    /**
     * Ids 3, 2, 4, 8 and 11 map to NameProgressStep, MemoryCacheStep, PerformanceStep,
     * CommonInitStep and DelayInitStep. This order runs common init before the delayed init that
     * uses its managers.
     */
    public static final int[] ASYNC_STEP_IDS = { 3,
            2,
            4,
            8,
            11 };

    /**
     * Id 5 has no case in create, so it becomes a plain AppStep that returns true. For example,
     * create(0, LOAD_STEP_IDS) runs DataLoadStep, then that no-op step, then SplashInitStep.
     */
    public static final int[] LOAD_STEP_IDS = {
            1,
            5,
            9 };

    public static final int[] SPLASH_STEP_IDS = {
            6,
            7 };

    protected int stepType = 0;
    private int[] subStepIds = null;

    // type 0 is a composed step that runs the given sub steps in order
    public static AppStep create(int stepType, int[] subStepIds) {
        AppStep step = null;
        switch (stepType) {
            case 3:
                step = new NameProgressStep();
                break;
            case 8:
                step = new CommonInitStep();
                break;
            case 2:
                step = new MemoryCacheStep();
                break;
            case 4:
                step = new PerformanceStep();
                break;
            case 1:
                step = new DataLoadStep();
                break;
            case 9:
                step = new SplashInitStep();
                break;
            case 10:
                step = new DelayInitStep();
                break;
            case 11:
                step = new DelayInitStep();
                break;
            case 6:
                step = new UrlDrawableInitStep();
                break;
            case 7:
                step = new ConnectInitStep();
                break;
            case 12:
                step = new StoreInfoStep();
                break;
            default:
                step = new AppStep();
                break;
        }
        // stepType is set after construction, so a step built directly with new keeps type 0 and
        // skips the time log in execute.
        step.stepType = stepType;
        if (stepType == 0) {
            step.subStepIds = subStepIds;
        }
        return step;
    }

    @Override
    public void run() {
        this.execute();
    }

    public final boolean execute() {
        boolean result = false;
        long t1 = SystemClock.elapsedRealtime();
        try {
            result = doStep();
        } catch (Throwable ex) {
            LogUtils.error(getName(), "do step ex.", ex);
        }

        long t2 = SystemClock.elapsedRealtime();
        long cost = t2 - t1;
        if (stepType != 0) {
            Log.d(getName(), getName() + " step time cost: " + cost);
        }

        return result;
    }

    protected boolean doStep() {
        if (stepType == 0) {
            // create steps
            for (int id : this.subStepIds) {
                AppStep step = AppStep.create(id, null);
                if (!step.execute()) {
                    return false;
                }
            }
        }
        return true;
    }

    protected String getName() {
        return "Step";
    }
}
