/*
 * Starts the app under Robolectric against the test backend and checks what start-up leaves
 * behind. It expects the app setting and the store info cached in DatabaseHelper under their
 * command names, a login screen whose button starts disabled, and a log from each start-up step
 * with no step failure in it. The cache checks wait, because the start-up requests answer
 * asynchronously.
 */
package com.rentadex.zhuazhua.app;

import android.widget.Button;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.LoginActivity;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.utils.JumpUrlUtils;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The application starts as Android starts it: its start-up steps ask the backend stand-in for
 * the app setting and the store info, and the launcher screen is the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void startCachesTheAppSettingWhereItIsReadAndShowsLogin() throws Exception {
        String key = CMDProto.APP_COMMAND.GetAppSetting.toString();
        // The cache key is the command's enum name; the entry appears once the backend's reply has
        // been stored.
        Wait.until(() -> DatabaseHelper.getInstance().get(key) != null);

        SaaSInterfaceProto.GetAppSettingRsp setting =
                SaaSInterfaceProto.GetAppSettingRsp.parseFrom(DatabaseHelper.getInstance().get(key));
        // The setting holds three jump URLs, and JumpUrlUtils resolves entry 1001 from the cached
        // list.
        assertEquals(3, setting.getJumpUrlListCount());
        assertEquals("http://127.0.0.1:18080/page/1001", JumpUrlUtils.getJumpUrl(1001));
        Wait.until(() -> DatabaseHelper.getInstance()
                .get(CMDProto.APP_COMMAND.SAAS_ERPAPP_GetStoreInfo.toString()) != null);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button loginButton = (Button) login.findViewById(R.id.loginP_login);
        assertNotNull(loginButton);
        assertFalse(loginButton.isEnabled());
        // isMainProcess holds in the test's single process.
        assertTrue(BaseApplication.isMainProcess());

        // Every start-up step ran, and none failed.
        String[] steps = {"NameProgressStep", "MemoryCacheStep", "PerformanceStep", "InitCommonStep",
                "InitDelayStep", "InitUrlDrawableStep", "InitConnectStep", "LoadDataStep", "InitSplashStep",
                "IniStoreInfoStep"};
        for (String step : steps) {
            // Each step's tag must log at least once, and no entry may carry the step-failure
            // text.
            Wait.until(() -> !ShadowLog.getLogsForTag(step).isEmpty());
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(step)) {
                assertFalse(step + ": " + item.msg, item.msg.contains("do step ex."));
            }
        }
    }
}
