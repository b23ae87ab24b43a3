package com.rentadex.zhuazhua.app;

import io.rong.imlib.RongIMClient;

/**
 * Only onSuccess does anything: it casts its payload to a String user id and passes it on.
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
    public void onSuccess(Object o) {
        onTokenReceived((String) o);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    public void onTokenReceived(String userId) {

    }

}
