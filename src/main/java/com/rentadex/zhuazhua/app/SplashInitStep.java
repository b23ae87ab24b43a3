/*
 * Startup step id 9 that asks AppDataLoader for the app settings. The reply reaches DataCache
 * through AppSettingCallback, not through this step's return value.
 */
package com.rentadex.zhuazhua.app;

public class SplashInitStep extends AppStep {

    public SplashInitStep() {
        // DO NOTHING
    }

    @Override
    protected boolean doStep() {
        AppDataLoader.getInstance().load();
        return true;
    }

    @Override
    protected String getName() {
        return "InitSplashStep";
    }
}
