/*
 * Callback for the service type list response, reached through
 * CommonVerticalActivity.ResponseCallback. On error it shows the server message in a short toast.
 * On success it parses a GetServiceTypeListRsp, replaces the activity's mTypeList and redraws the
 * rows. CommonServiceClickListener later reads mTypeList by row position in type mode.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.ArrayList;

class ServiceTypeCallback implements com.rentadex.zhuazhua.engine.ResponseDispatcher.Callback {
    final CommonVerticalActivity.ResponseCallback outer;

    ServiceTypeCallback(CommonVerticalActivity.ResponseCallback responseCallback) {
        this.outer = responseCallback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String msg, com.google.protobuf.ByteString error) {
        ToastHelper.makeText(this.outer.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString response) {
        try {
            SaaSInterfaceProto.GetServiceTypeListRsp rsp = SaaSInterfaceProto.GetServiceTypeListRsp.parseFrom(response);
            // A new list is assigned rather than the old one cleared, so types from an earlier
            // response never remain.
            this.outer.activity.mTypeList = new ArrayList<>();
            this.outer.activity.mTypeList.addAll(rsp.getServiceTypeListList());
            this.outer.activity.renderItems();
        } catch (InvalidProtocolBufferException e) {
            // A response that fails to parse is only logged, so mTypeList and the rendered rows
            // keep their previous state.
            e.printStackTrace();
        }
    }
}
