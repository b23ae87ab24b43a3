/*
 * Receives the dispatched app-setting reply, parses it as GetAppSettingRsp and stores its bytes in
 * DataCache under the GetAppSetting command name.
 */
package com.rentadex.zhuazhua.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.data.DataCache;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class AppSettingCallback implements ResponseDispatcher.Callback {
    final AppDataLoader.RemoteDataListener owner;

    AppSettingCallback(AppDataLoader.RemoteDataListener remoteDataListener) {
        this.owner = remoteDataListener;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errCode, String msg, com.google.protobuf.ByteString extra) {
        // do nothing
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString extra) {
        try {
            // Parsing before saving means only bytes that decode as GetAppSettingRsp reach the
            // cache. A decode failure prints the trace, and any existing entry stays as it was.
            SaaSInterfaceProto.GetAppSettingRsp appSettingRsp = SaaSInterfaceProto.GetAppSettingRsp.parseFrom(extra);
            DataCache.getInstance().save(CMDProto.APP_COMMAND.GetAppSetting.toString(), appSettingRsp.toByteArray());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
