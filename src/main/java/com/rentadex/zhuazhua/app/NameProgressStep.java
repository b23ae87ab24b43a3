/*
 * Startup step that works out the name of the current process and stores it in
 * BaseApplication.mainProcessName, trying up to three times and falling back to
 * BaseApplication.defaultProcessName.
 */
package com.rentadex.zhuazhua.app;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public class NameProgressStep extends AppStep {

    @Override
    protected String getName() {
        return "NameProgressStep";
    }

    @Override
    protected boolean doStep() {

        BaseApplication app = BaseApplication.getInstance();

        String mainProcessName = null;

        int processNameRetry = 0;

        // Stops after the third attempt or as soon as a real name arrives; e.g. unknown, then a
        // name, ends after two attempts.
        while (true) {

            mainProcessName = getProcessName();

            processNameRetry++;

            if (processNameRetry >= 3 || !"unknown".equals(mainProcessName)) {
                break;
            }

        }

        // Still unknown after three tries means the default name is stored.
        BaseApplication.mainProcessName = "unknown".equals(mainProcessName) ? BaseApplication.defaultProcessName : mainProcessName;

        // Returns true whatever name was found.
        return true;
    }


    /**
     * Scans running app processes for the one whose pid is this process's; no match, or any
     * exception such as a null list, yields unknown.
     */
    public static String getProcessName() {
        Context context = BaseApplication.getAppContext();
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pmList = mActivityManager.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = pmList.iterator();
            ActivityManager.RunningAppProcessInfo processInfo;
            do {
                if (!iterator.hasNext()) {
                    return "unknown";
                }
                processInfo = iterator.next();
            } while(processInfo == null || processInfo.pid != android.os.Process.myPid());

            return processInfo.processName;
        } catch (Exception e) {
            Log.e("NameProgressStep", "get process name failed.", e);
            return "unknown";
        }
    }
}
