/*
 * A ResponseDispatcher callback for the work-time save. An error shows the dispatcher's message as
 * a short toast, and a completed reply shows a fixed toast once its body parses. Both toasts go
 * through the owner's fragment, using getActivity for errors and the activity field on success.
 */
package com.rentadex.zhuazhua.fragment;

import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Confirms a set-work-time response. The body is parsed only as a check. A "成功" toast follows, and
 * a parse failure is only logged.
 */
class SetWorkTimeResponseHandler implements ResponseDispatcher.Callback {
    final CapacitySettingCallback callbackOwner;

    SetWorkTimeResponseHandler(CapacitySettingCallback owner) {
        this.callbackOwner = owner;
    }

    public void onError(ErrProto.APP_ERROR_CODE errorCode, String message, com.google.protobuf.ByteString data) {
        // The message text is shown as it is; the error code and data are not used.
        ToastHelper.makeText(callbackOwner.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            // The parsed value is discarded. A malformed body throws and skips the toast.
            SaaSInterfaceProto.AddUserRsp.parseFrom(data);
            ToastHelper.makeText(callbackOwner.fragment.activity, 2,
                    "成功", Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
