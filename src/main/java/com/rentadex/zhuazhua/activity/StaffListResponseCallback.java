/*
 * Handles the dispatched staff list reply for DoublePetMasterActivity, reaching the screen through
 * the owner's activity field.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * On success, stores the parsed staff list on the activity; on error, re-enables the order detail
 * button and shows the server's message.
 */
class StaffListResponseCallback implements ResponseDispatcher.Callback {
    /**
     * The outer callback, which carries the activity this reply updates.
     */
    private final DoublePetMasterActivity.StaffListCallback owner;

    StaffListResponseCallback(DoublePetMasterActivity.StaffListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errCode, String errMsg, com.google.protobuf.ByteString serviceParam) {
        // On a request error the button is re-enabled and the server message is shown.
        owner.activity.mOrderDetailBt.setEnabled(true);
        ToastHelper.makeText(owner.activity, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString serviceResult) {
        SaaSInterfaceProto.StaffListRsp rsp = null;
        try {
            // Success leaves mOrderDetailBt as it is; only the error path touches the button.
            rsp = SaaSInterfaceProto.StaffListRsp.parseFrom(serviceResult);
            // mStaffListList is replaced only when parsing succeeds. A parse failure keeps the
            // previous list and is only logged.
            owner.activity.mStaffListList = rsp.getStaffListList();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
