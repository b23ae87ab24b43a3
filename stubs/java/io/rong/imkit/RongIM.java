/* Stand-in for the RongCloud IM kit: it hands on to the IM client stand-in (io.rong.imlib.RongIMClient). */
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;

public class RongIM {

    private static RongIM instance;

    private final RongIMClient client;

    private RongIM(RongIMClient client) {
        this.client = client;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongIM(RongIMClient.init(context));
        }
    }

    public static RongIM getInstance() {
        return instance;
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public void logout() {
        client.disconnect();
    }

    /**
     * Returns nothing here; the kit's connect returns the RongIMClient.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }
}
