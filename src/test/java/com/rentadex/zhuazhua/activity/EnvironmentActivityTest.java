/*
 * Drives the environment switch end to end under Robolectric: the main screen's title bar starts
 * EnvironmentActivity, its release button finishes it and starts LoginActivity, and the login's
 * SMS request is captured by URL through a request-finished listener on the shared queue. The
 * backend runs once for the whole class, and the chosen environment is reset after each test
 * because it lives in static state that outlasts the test.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.RequestQueues;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.utils.AppConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test build's environment switch, opened from a title bar: it logs out, restarts at the login,
 * and the next request goes to the chosen environment's server.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    /** The environment is kept in a static field that the next tests in this JVM start with. */
    @After
    public void backToTheConfiguredEnvironment() {
        // Reads the configured environment back from the app's integer resource, so a test that
        // switched to release does not send later tests' requests to the release server.
        AppConfig.setEnvironment(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_environment));
    }

    @Test
    public void switchSendsTheNextRequestToTheChosenServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.title_bar_text).performClick();
        // Robolectric only records the start, so the recorded intent is taken and used to build
        // EnvironmentActivity, which then sees the same extras the app sent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        EnvironmentActivity environment = Robolectric.buildActivity(EnvironmentActivity.class, opened).setup().get();
        // The screen starts on the configured environment because the @After method reset it after
        // any earlier test.
        assertEquals("当前环境：测试环境", ((TextView) environment.findViewById(R.id.current_environment_tv)).getText().toString());

        environment.findViewById(R.id.change_release).performClick();
        assertTrue(environment.isFinishing());
        Intent login = shadowOf(environment).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // A copy-on-write list, so Wait.until can read it while the listener adds URLs to it.
        List<String> urls = new CopyOnWriteArrayList<>();
        RequestQueues.getQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((TextView) next.findViewById(R.id.loginP_phone_et)).setText("13800000001");
        next.findViewById(R.id.loginP_sms_btn).performClick();
        // The exact URL expected: the release server's base from resources followed by "app".
        String release = next.getString(R.string.config_server_release) + "app";
        Wait.until(() -> urls.contains(release));
        // The local backend recorded no code for this phone, which shows the request went to the
        // release server and not to it.
        assertNull(TestBackend.backend.data.smsCode("13800000001"));
    }
}
