/*
 * Bridges the RongIM chat SDK into the app as a lazily created singleton. The constructor
 * initialises the SDK and subscribes to UI event 3001; that event, or initMessageList while not
 * connected, leads to connectWithToken, which connects with the saved token from the main process
 * only. SDK status changes update the connected flag and, on CONNECTED, send message 3012 to the
 * data manager. Incoming text messages while an activity is on top produce an in-app banner plus a
 * system notification that briefly wakes the screen.
 */
package com.rentadex.zhuazhua.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.devspark.appmsg.AppMsg;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.BaseActivity;
import com.rentadex.zhuazhua.activity.HomeTabActivity;
import com.rentadex.zhuazhua.event.UIEventListener;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.utils.SystemUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class MessageManager implements UIEventListener, RongIMClient.ConnectionStatusListener, RongIMClient.OnReceiveMessageListener {

    /**
     * Set by getInstance on first use, which is also when the SDK is initialised and the listeners
     * are registered.
     */
    protected static MessageManager instance;

    protected static String processName = AppConfig.getEnvSuffix();

    /**
     * Written by onChanged and read by initMessageList; volatile so a value written on one thread
     * is seen by readers on another.
     */
    private volatile boolean connected;

    /**
     * Click handler for the banner's remove button; cancels the banner it was built for.
     */
    static class CancelClickListener implements View.OnClickListener {
        private final AppMsg message;

        CancelClickListener(AppMsg msg) {
            message = msg;
        }

        @Override
        public void onClick(View v) {
            message.cancel();
        }
    }

    protected MessageManager() {

        initRongIM();

        // Event 3001 from the account manager is handled in handleUIEvent by connecting with the
        // stored token.
        BaseApplication.accountManager.addListener(3001, this);
    }

    /**
     * Synchronized so concurrent first calls create one instance and run the constructor once.
     */
    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    protected void initRongIM() {

        // SDK setup runs only in the app's main process (process name equals package name) or in
        // the io.rong.push process; other processes get no listeners.
        if (getAppInfo().packageName.equals(SystemUtils.getCurProcessName(getContext())) || "io.rong.push".equals(SystemUtils.getCurProcessName(getContext()))) {

            RongIM.init(BaseApplication.getAppContext());

            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            }

            RongIM.getInstance().getRongIMClient();
            // Status changes reach onChanged, which keeps the connected flag.
            RongIMClientWrapper.setConnectionStatusListener(this);
            // Incoming messages reach onReceived.
            RongIM.setOnReceiveMessageListener(this);
        }

    }

    final Context getContext() {
        return BaseApplication.getAppContext();
    }

    public void reloadProcessName() {
        processName = AppConfig.getEnvSuffix();
    }

    /**
     * Called when the server names this device (a new guid): the message list of the IM
     * connection is loaded again by connecting with the saved token, unless it is connected.
     */
    public void initMessageList() {
        if (!connected) {
            connectWithToken();
        }
    }

    public void connectWithToken() {
        AccountManager accountManager = AccountManager.getInstance();
        String token = accountManager.getRongToken();
        connect(token);
    }

    protected void connect(String token) {

        // Only the main process connects, so a call from the push process does nothing.
        if (getContext().getPackageName().equals(SystemUtils.getCurProcessName(getContext()))) {

            // A new adapter per call; its onSuccess path hands the user id to onTokenReceived.
            RongIM.connect(token, new ConnectCallbackAdapter(this));
        }
    }

    public void disconnect() {


        // Failures from the SDK are logged rather than rethrown, so callers need no error
        // handling.
        try {
            RongIM.getInstance().logout();
        } catch (Throwable e) {
            LogUtils.error("MessageManager", "disconnect rong sdk ex.", e);
        }
    }


    /**
     * Returns true (handled) only when an activity is on top and the message is a text message
     * (the banner and the notification show its text). Otherwise it returns false.
     */
    @Override
    public boolean onReceived(Message message, int left) {
        boolean intercepted = false;

        if (BaseActivity.sTopActivity != null) {
            if (message != null && message.getContent() instanceof TextMessage) {
                // Banner first, then notification; both read the TextMessage content.
                showStickyMessage(message);

                showNotification(message);

                intercepted = true;
            }
        }
        return intercepted;
    }

    /**
     * Builds a notification whose tap opens HomeTabActivity on tab 0, posts it on
     * ActionDispatcher's handler and lights the screen for 3000 ms.
     */
    public void showNotification(Message message) {

        TextMessage textMessage = null;

        if (message.getContent() instanceof TextMessage) {
            textMessage = (TextMessage) message.getContent();
        }

        String text = textMessage.getContent();

        Intent intent = new Intent();

        intent.setClass(getContext(), HomeTabActivity.class);

        if (!AccountManager.getInstance().isLoggedIn()) {
        }

        intent.putExtra("tab_idx", 0);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // each time, so every notification opens the same target.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getContext());

        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setContentTitle("爪爪_门店");

        mBuilder.setContentText(text);

        Bitmap bitmapIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
        mBuilder.setLargeIcon(bitmapIcon);

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(true);
        // Default sound and vibration play with the notification.
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // NotificationRunnable posts under a fixed id, so a newer message replaces the shown
        // notification.
        ActionDispatcher.getHandler().post(new NotificationRunnable(this, mBuilder));

        final PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes taking the lock turn the screen on, not just keep it on.
        int wakeLockFlag = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        final PowerManager.WakeLock wl = pm.newWakeLock(wakeLockFlag, "bright");

        // Acquired without a timeout, so the delayed WakeLockReleaseRunnable posted next is what
        // releases it; dropping that post would keep the screen lit.
        wl.acquire();

        // released after a short delay, just long enough to light up the screen
        ActionDispatcher.getHandler().postDelayed(new WakeLockReleaseRunnable(this, wl), 3000);

    }

    /**
     * Shows a banner on the top activity using the notify_sticky layout; its remove button cancels
     * it early, otherwise its duration is set to 2000.
     */
    public void showStickyMessage(Message message) {
        TextMessage textMessage = null;

        if (message.getContent() instanceof TextMessage) {
            textMessage = (TextMessage) message.getContent();
        }

        // Read once into a local so a later change of sTopActivity cannot switch the target while
        // the banner is built.
        BaseActivity context = BaseActivity.sTopActivity;
        if (context != null) {
            String text = textMessage.getContent();

            AppMsg.Style style = new AppMsg.Style(-1, R.color.sticky);

            final AppMsg msgSticky = AppMsg.makeText(context, text, style, R.layout.notify_sticky);
            // The remove button is looked up in the inflated notify_sticky layout, so that layout
            // needs a view with id remove_btn.
            msgSticky.getView().findViewById(R.id.remove_btn).setOnClickListener(new CancelClickListener(msgSticky));

            msgSticky.setDuration(2000);

            AppMsg appMsg = msgSticky == null ? AppMsg.makeText(context, text, style) : msgSticky;

            appMsg.setPriority(Integer.MAX_VALUE);

            // runOnUiThread runs the show at once when already on the UI thread and otherwise
            // posts it there.
            context.runOnUiThread(new AppMsgShowRunnable(this, appMsg));

        }
    }

    @Override
    public void handleUIEvent(android.os.Message msg) {
        switch (msg.what) {

            // Any other event code is ignored.
            case 3001: {
                connectWithToken();
            }
            break;
        }
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        LogUtils.info("MessageManager", "onChanged, connectionStatus: " + connectionStatus);
        // Any status other than CONNECTED, including CONNECTING, clears the flag, so
        // initMessageList will connect again.
        connected = connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        // Only CONNECTED is forwarded to the data manager, as message 3012 carrying the status.
        if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 3012;
            msg.obj = connectionStatus;
            BaseApplication.dataManager.sendMessage(msg);
        }
        // Per-status handling is logging only.
        switch (connectionStatus) {

            case CONNECTED://连接成功。
                Log.d("MessageManager", "CONNECTED");
                break;
            case DISCONNECTED://断开连接。
                Log.d("MessageManager", "DISCONNECTED");
                break;
            case CONNECTING://连接中。
                Log.d("MessageManager", "CONNECTING");
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                Log.d("MessageManager", "NETWORK_UNAVAILABLE");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                Log.d("MessageManager", "KICKED_OFFLINE_BY_OTHER_CLIENT");
                break;
        }
    }

    /**
     * Used by initRongIM to compare the package name with the current process name.
     */
    public ApplicationInfo getAppInfo() {
        return BaseApplication.getAppContext().getApplicationInfo();
    }

}
