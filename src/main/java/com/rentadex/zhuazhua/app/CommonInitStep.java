/*
 * Startup step id 8. It loads the environment config, creates the account, message and location
 * singletons early, initializes time, and registers the network monitor with the app context.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.LbsEngine;
import com.rentadex.zhuazhua.utils.TimeUtils;

public class CommonInitStep extends AppStep {

    public CommonInitStep() {
        // do nothing
    }

    @Override
    protected boolean doStep() {
        //init config center
        AppConfig.loadEnvironment();

        // These getInstance calls only create the singletons, and their results are dropped.
        AccountManager.getInstance();

        MessageManager.getInstance();

        LbsEngine.getInstance();

        TimeUtils.initTime();

        NetworkMonitor.getInstance().init(BaseApplication.getAppContext());
        return true;
    }

    @Override
    protected String getName() {
        return "InitCommonStep";
    }
}
