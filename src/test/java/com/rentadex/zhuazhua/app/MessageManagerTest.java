/*
 * Exercises MessageManager against the test backend and the IM client library. One test shows that
 * a store-info reply connects IM with the token saved in AccountManager. The other feeds messages
 * into the client and checks that only a text message is handled. That message is shown as a
 * banner over the top activity and as a notification whose intent opens the home tabs at the first
 * tab.
 */
package com.rentadex.zhuazhua.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.HomeTabActivity;
import com.rentadex.zhuazhua.activity.MainActivity;
import com.rentadex.zhuazhua.engine.AppApi;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store's IM messages through the IM stand-in: the connection made with the saved token when a
 * reply names the device, and a text message shown as a banner and a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void waitForReplies() throws Exception {
        Wait.forReplies();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void replyConnectsTheImWithTheSavedToken() throws Exception {
        // Starts the app on this test's application, so its managers are set up before use.
        FreshStart.ofThisTestsApplication();
        // Disconnecting first means the wait below can only pass through a new connection.
        MessageManager.getInstance().disconnect();
        AccountManager.getInstance().setRongToken("staff7@session");
        new AppApi().getStoreInfo();
        // The expected user id is the token's part before the '@'.
        Wait.until(() -> "staff7".equals(RongIMClient.getConnectedUserId()));
    }

    @Test
    public void textMessageShowsBannerAndNotificationThatOpensTheHomeTabs() throws Exception {
        FreshStart.ofThisTestsApplication();
        // The manager is created before any message is fed in, so it is there to receive them.
        MessageManager.getInstance();
        MainActivity top = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A message whose content is not text is not handled, so receiveMessage returns false.
        assertFalse(RongIMClient.receiveMessage(new Message(new MessageContent() {
        }), 0));

        // A text message is handled, but its banner reaches the top activity's window later, hence
        // the wait.
        assertTrue(RongIMClient.receiveMessage(new Message(new TextMessage("3号洗护已完成")), 0));
        ArrayList<View> banner = new ArrayList<>();
        Wait.until(() -> {
            top.getWindow().getDecorView().findViewsWithText(banner, "3号洗护已完成", View.FIND_VIEWS_WITH_TEXT);
            return !banner.isEmpty();
        });
        // The banner's text sits beside a remove button in the same parent.
        assertTrue(((View) banner.get(0).getParent()).findViewById(R.id.remove_btn) != null);

        NotificationManager notifications = (NotificationManager) BaseApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 99999.
        Notification notification = shadowOf(notifications).getNotification(99999);
        assertEquals("3号洗护已完成", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeTabActivity.class.getName(), open.getComponent().getClassName());
        // Tab index 0 selects the first home tab; the default of -1 makes a missing extra fail.
        assertEquals(0, open.getIntExtra("tab_idx", -1));
    }
}
