package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Parses an order assessment detail and hands it to the holder's AppraiseActivity.
 */
class AssessDetailCallback implements ResponseDispatcher.Callback {

    AssessDetailCallback(AppraiseActivity.AssessHolder ab) {
        holder = ab;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        ToastHelper.makeText(holder.activity, errorMsg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            SaaSInterfaceProto.GetOrderAssessDetailResp rsp =
                    SaaSInterfaceProto.GetOrderAssessDetailResp.parseFrom(data);
            // All three fields are written before refereshUI so the redraw sees a consistent set.
            // On a parse failure only the stack trace is printed and the screen keeps its previous
            // data.
            holder.activity.assessInfo = rsp.getAssessInfo();
            holder.activity.mUserHeadImg = rsp.getUserHeadImg();
            holder.activity.mUserName = rsp.getUserName();
            holder.activity.refereshUI();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    final AppraiseActivity.AssessHolder holder;
}
