/*
 * Polls a condition while draining the main looper, so that callbacks posted to the main thread
 * from network threads run during a test. forReplies applies this to the app's Volley queue until
 * no request is still in flight.
 */
package com.rentadex.zhuazhua.testing;

import android.os.Looper;

import com.rentadex.zhuazhua.app.RequestQueues;

import org.robolectric.util.ReflectionHelpers;

import java.util.Set;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds (network replies arrive on other threads). */
public final class Wait {

    private Wait() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s from the first call. Each round idles the looper before checking,
        // so a condition that only pending main-thread work makes true still passes on the first
        // round.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that holds in the last
            // round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            // The short sleep gives the network threads time to post their replies before the
            // looper is idled again.
            Thread.sleep(10);
        }
    }

    /**
     * Runs the main looper until the app's queue has answered every command (call from @After).
     * The test host drops what is still queued on the main thread when a test ends; a reply
     * dropped so never finishes its request, and Volley then holds back every later command to
     * the same URL, in the next tests of the class.
     */
    public static void forReplies() throws Exception {
        // Reads Volley's private set of in-flight requests by reflection. A request leaves that
        // set only when it finishes.
        Set<?> current = ReflectionHelpers.getField(RequestQueues.getQueue(), "mCurrentRequests");
        until(() -> {
            // Volley locks this set whenever it adds or removes a request, so the check takes the
            // same lock.
            synchronized (current) {
                return current.isEmpty();
            }
        });
    }
}
