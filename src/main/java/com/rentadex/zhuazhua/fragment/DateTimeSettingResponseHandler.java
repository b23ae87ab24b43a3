/*
 * Finishes an update-by-date time-setting request. A server error is shown as a toast with the
 * server's message. A successful payload is parsed as UpdateTimeSettingByDateRsp, its groups are
 * cached in AchievementLoader, and the owning fragment is told to reload its times.
 */
package com.rentadex.zhuazhua.fragment;

import android.widget.Toast;

import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class DateTimeSettingResponseHandler implements ResponseDispatcher.Callback{
    final CapacitySettingCallback callbackOwner;

    DateTimeSettingResponseHandler(CapacitySettingCallback owner){
        callbackOwner = owner;
    }
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String message, com.google.protobuf.ByteString data) {
        ToastHelper.makeText(callbackOwner.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            final SaaSInterfaceProto.UpdateTimeSettingByDateRsp rsp =
                    SaaSInterfaceProto.UpdateTimeSettingByDateRsp.parseFrom(data);
            // Caching comes before reloadTimes so that the reload sees the groups from this reply.
            AchievementLoader.cacheTimeSettingGroups(rsp.getTimeSettingGroupListList());
            callbackOwner.fragment.reloadTimes();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
