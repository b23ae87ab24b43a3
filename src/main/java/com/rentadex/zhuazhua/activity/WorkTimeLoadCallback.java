/*
 * Parses the get work time reply as GetWorkTimeRsp, stores its start and end time indices on the
 * operating time activity and refreshes that screen; errors toast the server message. The activity
 * is reached through the owning WorkTimeCallback.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class WorkTimeLoadCallback implements ResponseDispatcher.Callback {

    WorkTimeLoadCallback(WorkTimeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        ToastHelper.makeText(callback.activity, errorMsg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            SaaSInterfaceProto.GetWorkTimeRsp rsp =
                    SaaSInterfaceProto.GetWorkTimeRsp.parseFrom(data);
            callback.activity.mStartTimeIdx = rsp.getStartTimeIdx();
            callback.activity.mEndTimeIdx = rsp.getEndTimeIdx();
            // refreshUi runs only after both indices are set; a parse failure prints the stack
            // trace and leaves both unchanged.
            callback.activity.refreshUi();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    final WorkTimeCallback callback;
}
