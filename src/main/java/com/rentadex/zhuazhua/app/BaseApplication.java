/*
 * Application entry point that records the process name, exposes itself as a static context, and
 * starts startup steps. onCreate runs the async and splash steps in every process, and runs the
 * load steps only when processName equals mainProcessName. activities is a weakly held list of
 * open screens that finishAllActivities walks to close them.
 */
package com.rentadex.zhuazhua.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.BaseActivity;
import com.rentadex.zhuazhua.manager.AccountCenter;
import com.rentadex.zhuazhua.manager.DataManager;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.widget.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends MultiDexApplication {

    /**
     * Set to the package name in onCreate.
     */
    public static String processName = "";

    public static String mainProcessName;

    /** The main process's name, used when the running process's name cannot be read. */
    public static String defaultProcessName = "com.rentadex.zhuazhua";

    /**
     * True only when mainProcessName holds the same text as processName.
     */
    public static  boolean isMainProcess() {
        return processName.equals(mainProcessName);
    }

    private static BaseApplication instance;
    public final List<WeakReference<BaseActivity>> activities = new ArrayList<>();
    /**
     * Created when the class loads, before onCreate, so both singletons exist before instance is
     * set.
     */
    public static AccountCenter accountManager = AccountCenter.getInstance();
    public static DataManager dataManager = DataManager.getInstance(accountManager);

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        // A repeat onCreate returns here, so the steps never start twice.
        if (instance != null) {
            return;
        }

        processName = getPackageName();

        // Set before the steps start, so getInstance and getAppContext work inside them.
        instance = this;

        super.onCreate();

        final AppStep asynctasks = AppStep.create(0, AppStep.ASYNC_STEP_IDS);
        asynctasks.execute();

        final AppStep splashTasks = AppStep.create(0, AppStep.SPLASH_STEP_IDS);
        AppDataRequest.executeStep(splashTasks);

        if (processName.equals(mainProcessName)) {
            final AppStep mainTasks = AppStep.create(0, AppStep.LOAD_STEP_IDS);
            AppDataRequest.executeStep(mainTasks);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (AppConfig.isTestBuild()) {
            ToastHelper toastHelper = new ToastHelper(this);
            toastHelper.setText(R.string.low_memory);
            toastHelper.show();
        }
    }

    /**
     * Finishes every tracked activity and drops references that are gone or already finishing.
     */
    public void finishAllActivities() {
        // Walking from the end means remove(i) shifts only entries already visited. An activity
        // told to finish stays listed until a later call finds it finishing.
        for (int i = activities.size() - 1; i >= 0; --i) {
            final WeakReference<BaseActivity> ref = activities.get(i);
            final BaseActivity act = (ref != null) ? ref.get() : null;
            if (act == null) {
                activities.remove(i);
                continue;
            }

            if (!act.isFinishing()) {
                act.finish();
            } else {
                activities.remove(i);
            }
        }
    }
}
