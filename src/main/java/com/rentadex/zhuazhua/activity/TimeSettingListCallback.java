/*
 * Handles the reply to a time-setting list request for YuYueTimeActivity. An error becomes a
 * toast. A successful reply is parsed as TimeSettingListRsp and kept both as raw bytes and as a
 * list of setting groups, and then initTimeAdapter is called.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.ArrayList;
import java.util.List;

class TimeSettingListCallback implements ResponseDispatcher.Callback {
    final YuYueTimeActivity.TimeSettingCallback owner;

    TimeSettingListCallback(YuYueTimeActivity.TimeSettingCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE error_code, String msg, com.google.protobuf.ByteString response) {
        ToastHelper.makeText(owner.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString response) {
        try {
            SaaSInterfaceProto.TimeSettingListRsp rsp = SaaSInterfaceProto.TimeSettingListRsp.parseFrom(response);
            List<SaaSProto.StoreReserveSettingGroup> groupList = rsp.getTimeSettingGroupListList();
            // mTimeBytes holds a serialized copy of the whole reply, not only the group list.
            owner.activity.mTimeBytes = rsp.toByteArray();

            // A fresh ArrayList replaces any earlier list, so a repeated reply does not append to
            // old groups. It is also mutable, unlike the list that the protobuf getter returns.
            owner.activity.settingGroups = new ArrayList<>();
            owner.activity.settingGroups.addAll(groupList);
            owner.activity.initTimeAdapter();
        } catch (InvalidProtocolBufferException e1) {
            e1.printStackTrace();
        }
    }
}
