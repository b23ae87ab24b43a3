/*
 * Startup step id 1 that only creates the LbsEngine singleton and returns true. CommonInitStep
 * makes the same call.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.zhuazhua.utils.LbsEngine;

public class DataLoadStep extends AppStep {

    public DataLoadStep() {
        // nothing to do
    }

    @Override
    protected String getName() {
        return "LoadDataStep";
    }

    @Override
    protected boolean doStep() {
        LbsEngine.getInstance();

        return true;
    }
}
