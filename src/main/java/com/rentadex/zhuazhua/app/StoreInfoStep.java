/*
 * Startup step id 12 that asks AppDataLoader to refresh store info. None of the id arrays in
 * AppStep lists 12.
 */
package com.rentadex.zhuazhua.app;

public class StoreInfoStep extends AppStep {

    public StoreInfoStep() {
        // DO NOTHING
    }

    @Override
    protected boolean doStep() {
        AppDataLoader.getInstance().refresh();
        return true;
    }

    @Override
    protected String getName() {
        return "IniStoreInfoStep";
    }

}
