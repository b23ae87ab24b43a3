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
 * the sign-in.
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

    @Test
    public void loginCodeIsExchangedForAToken() throws Exception {
        final List<String> heard = new ArrayList<>();
        WeChatShareClient client = new WeChatShareClient(RuntimeEnvironment.getApplication());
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
        client.onComplete("0a1b2c", 1);
        Wait.until(() -> !heard.isEmpty());
        assertEquals("complete 1", heard.get(0));
    }
}
