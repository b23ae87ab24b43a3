/*
 * Handles the staff achievement request in two stages. The API adapter's success hook hands the
 * raw reply to a ResponseDispatcher, which calls back onComplete with the payload or onError with
 * the server's message. onComplete parses the payload, stores the items on the activity and then
 * renders them. A reply that cannot be parsed is only logged, so the screen keeps what it showed
 * before.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Staff achievement replies for one month: the items go to the activity, which shows them. A
 * server error shows its message and a network failure its network message.
 */
class StaffAchievementCallback extends ApiCallback.ApiCallbackAdapter implements ResponseDispatcher.Callback {

    final StaffSingeAchviActivity activity;

    StaffAchievementCallback(StaffSingeAchviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStaffAchievementSuccess(InterfaceProto.ResponseItem item) {
        // A new dispatcher is made for each reply, with this object as its callback, so the
        // dispatcher's result lands in onComplete or onError below.
        new ResponseDispatcher(this).dispatch(item);
    }

    @Override
    public void onStaffAchievementFail(int code) {
        // The numeric failure code is turned into a readable network message.
        String msg = ErrorMessages.getNetworkErrorMessage(activity, code);
        ToastHelper.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(ByteString data) {
        try {
            SaaSInterfaceProto.StaffAchievementRsp rsp = SaaSInterfaceProto.StaffAchievementRsp.parseFrom(data);
            // The items are stored on the activity before renderAchievements runs.
            activity.achievementItems = rsp.getItemListList();
            activity.renderAchievements();
        } catch (InvalidProtocolBufferException e) {
            // Nothing is shown to the user, and the earlier items remain.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, ByteString errBinBody) {
        // Only the message is shown; the error code and the error body are not used.
        ToastHelper.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
