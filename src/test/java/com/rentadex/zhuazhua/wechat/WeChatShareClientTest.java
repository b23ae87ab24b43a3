/*
 * Drives the login completion of WeChatShareClient against the test backend. Each test builds a
 * client whose listener records every callback as a short string. It hands onComplete a login code
 * and pumps the main looper until the listener hears back. The backend runs for the whole class.
 */
package com.rentadex.zhuazhua.wechat;

import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A WeChat login: the code WeChat hands back is exchanged for a token at the token URL the app
 * is set to (the stand-in on this machine), and only a reply with a token and an openid completes
 * the sign-in; any other reply ends it with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareClientTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    /** A client whose listener writes what it hears ("complete 1", "error 1", ...) to heard. */
    private static WeChatShareClient client(final List<String> heard) {
        WeChatShareClient client = new WeChatShareClient(RuntimeEnvironment.getApplication());
        // The listener field is written directly. Each callback records only its kind and type and
        // drops the platform and message, so the tests can compare plain strings.
        client.mListener = new ShareListener() {
            @Override
            public void onComplete(String platform, int type) {
                heard.add("complete " + type);
            }

            @Override
            public void onCancel(String platform, int type) {
                heard.add("cancel " + type);
            }

            @Override
            public void onError(String platform, int type, String message) {
                heard.add("error " + type);
            }
        };
        return client;
    }

    @Test
    public void loginCodeIsExchangedForAToken() throws Exception {
        final List<String> heard = new ArrayList<>();
        // The type passed in, 1, is expected back unchanged in the completion callback.
        client(heard).onComplete("0a1b2c", 1);
        // Only the first callback is checked. Wait.until fails after 10 s if no callback arrives.
        Wait.until(() -> !heard.isEmpty());
        assertEquals("complete 1", heard.get(0));
    }

    @Test
    public void aReplyWithoutATokenEndsTheLoginWithAnError() throws Exception {
        final List<String> heard = new ArrayList<>();
        // Without a code the token URL answers with an error code and message, no token.
        client(heard).onComplete("", 1);
        Wait.until(() -> !heard.isEmpty());
        // The expected outcome is an error callback carrying the same type, not a completion or a
        // cancel.
        assertEquals("error 1", heard.get(0));
    }
}
