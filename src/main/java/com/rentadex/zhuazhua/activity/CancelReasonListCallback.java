/*
 * Handles the reply to a cancel-reason list request for CancleActivity. An error is shown as a
 * toast. A successful reply is parsed as CancelReasonListRsp, its reasons are stored in
 * mReasonListList, and updateReasons is then called.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class CancelReasonListCallback implements ResponseDispatcher.Callback {
    final CancleActivity.CancelOrderCallback owner;

    CancelReasonListCallback(CancleActivity.CancelOrderCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE error_code, String msg, com.google.protobuf.ByteString response) {
        ToastHelper.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString response) {
        try {
            SaaSInterfaceProto.CancelReasonListRsp rsp = SaaSInterfaceProto.CancelReasonListRsp.parseFrom(response);
            // The list is assigned before updateReasons runs on the same thread.
            owner.activity.mReasonListList = rsp.getReasonListList();
            owner.activity.updateReasons();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }
}
