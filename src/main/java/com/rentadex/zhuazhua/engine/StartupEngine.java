/*
 * A lazily made singleton. start hands AppDataRequest.executeStep one new AppStep made with 12 and
 * null and keeps no state, so calling start twice submits the step twice.
 */
package com.rentadex.zhuazhua.engine;

import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.app.AppStep;

/**
 * The start-up work that runs after the first screen is up: it fetches the store's information
 * (StoreInfoStep) in the background.
 */
public class StartupEngine {

    private static StartupEngine instance;

    public static synchronized StartupEngine getInstance() {
        if (instance == null) {
            instance = new StartupEngine();
        }
        return instance;
    }

    public void start() {
        AppDataRequest.executeStep(AppStep.create(12, null));
    }
}
