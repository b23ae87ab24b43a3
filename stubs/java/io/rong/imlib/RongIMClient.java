/*
 * Stand-in for the RongCloud IM client (the IM service cannot be had here). It keeps the
 * connection state in memory: connecting with a token succeeds at once and reports CONNECTED;
 * receiveMessage hands a message to the receive listener as the service would.
 */
package io.rong.imlib;

import android.content.Context;

import io.rong.imlib.model.Message;

public class RongIMClient {

    private static RongIMClient instance;
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private static String connectedUserId;

    public static synchronized RongIMClient init(Context context) {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Connects with the token; the user id is the token's part before any "@". */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        // No server is reached: CONNECTING, CONNECTED and onSuccess all arrive on the caller's
        // thread before connect returns, and onError is never called, whereas the real client
        // connects asynchronously and calls back later.
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        connectedUserId = token.contains("@") ? token.substring(0, token.indexOf('@')) : token;
        changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(connectedUserId);
        }
    }

    public void disconnect() {
        if (connectedUserId != null) {
            connectedUserId = null;
            changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** The user id of the open connection, or null. */
    public static String getConnectedUserId() {
        return connectedUserId;
    }

    /** Delivers a message as the service would; returns what the receive listener answered. */
    public static boolean receiveMessage(Message message, int left) {
        return receiveListener != null && receiveListener.onReceived(message, left);
    }

    private static void changeStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    public enum ErrorCode {
        /**
         * One code only; the client's ErrorCode has many.
         */
        UNKNOWN
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            /**
             * Only some of the client's states, and without their numeric values.
             */
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
