/*
 * Handles the reply to a cancel-order request. A server error is shown as a toast and the screen
 * stays open. On success it shows a confirmation toast, sets RESULT_OK with an empty intent and
 * closes CancleActivity.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;

class CancelResultCallback implements ResponseDispatcher.Callback {
    final CancleActivity.CancelOrderCallback owner;

    CancelResultCallback(CancleActivity.CancelOrderCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE error_code, String msg, com.google.protobuf.ByteString response) {
        ToastHelper.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString response) {
        // The response body is never read; reaching onComplete counts as success. The argument 2
        // is passed to ToastHelper unchanged.
        ToastHelper.makeText(owner.activity, 2, "取消成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }
}
