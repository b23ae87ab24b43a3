/*
 * Receives the reply to an order assessment detail request. On error it shows the server's message
 * in a short toast. On success it parses the bytes as GetOrderAssessDetailResp, copies the
 * assessment, user head image and user name onto the owner's activity, and then redraws that
 * activity. Both methods dereference owner.activity, so it must be set before either runs.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Parses an order assessment detail and hands it to the owner's AppraiseActivity.
 */
class AssessDetailCallback implements ResponseDispatcher.Callback {

    AssessDetailCallback(AppraiseActivity.AssessListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        ToastHelper.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            SaaSInterfaceProto.GetOrderAssessDetailResp rsp =
                    SaaSInterfaceProto.GetOrderAssessDetailResp.parseFrom(data);
            owner.activity.assessInfo = rsp.getAssessInfo();
            owner.activity.mUserHeadImg = rsp.getUserHeadImg();
            owner.activity.mUserName = rsp.getUserName();
            // The fields are assigned first so that refereshUI reads the new values; if parsing
            // fails, only the stack trace is printed and the screen keeps its old data.
            owner.activity.refereshUI();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    final AppraiseActivity.AssessListener owner;
}
