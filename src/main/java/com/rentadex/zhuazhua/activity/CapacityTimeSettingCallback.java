/*
 * Handles the reply for CapacityTimeListener through the ResponseDispatcher.Callback interface. An
 * error shows the server's message. A success parses a TimeSettingListRsp, stores its groups with
 * AchievementLoader, and hands the whole response to the listener's activity through
 * onTimeSettingsLoaded.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Handles the time-setting list response. Errors are shown to the user as a toast with the server
 * message.
 */
class CapacityTimeSettingCallback implements com.rentadex.zhuazhua.engine.ResponseDispatcher.Callback {
    final CapacityTimeListener outer;

    CapacityTimeSettingCallback(CapacityTimeListener listener) {
        this.outer = listener;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE code, String msg, com.google.protobuf.ByteString error) {
        ToastHelper.makeText(this.outer.activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString response) {
        // The catch is broad, so exceptions from the loader or the activity callback are also
        // swallowed and only printed.
        try {
            // A body that does not parse throws here. Nothing is cached and the activity is not
            // told; the failure is only printed.
            SaaSInterfaceProto.TimeSettingListRsp timeSettingListRsp = SaaSInterfaceProto.TimeSettingListRsp.parseFrom(response);
            // The cache receives the new groups before the activity is notified of the loaded
            // response.
            AchievementLoader.cacheTimeSettingGroups(timeSettingListRsp.getTimeSettingGroupListList());
            timeSettingListRsp.getTimeSettingGroupListList();
            this.outer.activity.onTimeSettingsLoaded(timeSettingListRsp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
