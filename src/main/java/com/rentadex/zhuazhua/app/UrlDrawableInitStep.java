/*
 * Startup step id 6 in SPLASH_STEP_IDS. Its doStep does no work and returns true.
 */
package com.rentadex.zhuazhua.app;

public class UrlDrawableInitStep extends AppStep {

    public UrlDrawableInitStep() {
        // DO NOTHING
    }

    @Override
    protected boolean doStep() {
        return true;
    }

    @Override
    protected String getName() {
        return "InitUrlDrawableStep";
    }
}
