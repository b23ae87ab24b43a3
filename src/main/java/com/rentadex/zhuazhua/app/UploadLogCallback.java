/*
 * Receives the reply to a log upload for UpLoadServer and only logs whether it failed or
 * completed. The error code, message and reply bytes are not read.
 */
package com.rentadex.zhuazhua.app;

import android.util.Log;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;

class UploadLogCallback implements ResponseDispatcher.Callback {
    final UpLoadServer.UploadListener owner;

    UploadLogCallback(UpLoadServer.UploadListener uploadListener) {
        this.owner = uploadListener;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errCode, String msg, com.google.protobuf.ByteString extra) {
        Log.d("UpLoadServer", "onError: ");
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString extra) {
        Log.d("UpLoadServer", "onComplete: ");
    }
}
