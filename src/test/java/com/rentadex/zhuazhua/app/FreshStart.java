/*
 * Re-runs BaseApplication start-up on the current test's application by clearing the static
 * instance and calling onCreate. It does nothing when that application is already the instance, so
 * calling it twice in one test is harmless.
 */
package com.rentadex.zhuazhua.app;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The app starts once per process: BaseApplication keeps its instance in a static field and its
 * onCreate returns at once when one is set. The test host makes a new application for every test
 * in one JVM, so all but the first would run on the first one's context; this starts the current
 * one as Android would.
 */
public final class FreshStart {

    private FreshStart() {
    }

    public static void ofThisTestsApplication() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        if (BaseApplication.getInstance() != app) {
            Field instance = BaseApplication.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            app.onCreate();
        }
    }
}
