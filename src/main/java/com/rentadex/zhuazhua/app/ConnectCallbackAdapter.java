/*
 * Callback passed to RongIM.connect by MessageManager.connect; a successful connect hands the user
 * id to onTokenReceived.
 */
package com.rentadex.zhuazhua.app;

import io.rong.imlib.RongIMClient;

/**
 * Only onSuccess does anything: it passes the user id on.
 */
class ConnectCallbackAdapter extends RongIMClient.ConnectCallback {

    final MessageManager owner;

    ConnectCallbackAdapter(MessageManager owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenIncorrect() {

    }

    @Override
    public void onSuccess(String userId) {
        onTokenReceived(userId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    /**
     * Has an empty body, so a plain adapter does nothing with the id.
     */
    public void onTokenReceived(String userId) {

    }

}
