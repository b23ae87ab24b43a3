/*
 * Runs the StartScreen test class through JUnitCore from a main method, prints each failure's
 * stack trace, and exits with status 0 on success and 1 otherwise.
 */
package com.rentadex.zhuazhua;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start: runs StartScreen (the app under Robolectric, with the backend stand-in on
 * loopback) and reports how it ended.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status lets a calling script tell whether the session ended without a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
