/*
 * Completes a plain time-setting update. A server error becomes a toast with the server's message.
 * A successful payload is parsed as UpdateTimeSettingRsp, its time-setting groups are cached
 * through AchievementLoader, and the owning capacity fragment is asked to reload its times.
 */
package com.rentadex.zhuazhua.fragment;

import android.widget.Toast;

import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class TimeSettingResponseHandler implements ResponseDispatcher.Callback{

    final CapacitySettingCallback callbackOwner;

    TimeSettingResponseHandler(CapacitySettingCallback callback){
        callbackOwner = callback;
    }

    public void onError(ErrProto.APP_ERROR_CODE errorCode, String message, com.google.protobuf.ByteString data) {
        ToastHelper.makeText(callbackOwner.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            final SaaSInterfaceProto.UpdateTimeSettingRsp rsp = SaaSInterfaceProto.UpdateTimeSettingRsp.parseFrom(data);
            AchievementLoader.cacheTimeSettingGroups(rsp.getTimeSettingGroupListList());
            callbackOwner.fragment.reloadTimes();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
