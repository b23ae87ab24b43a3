/*
 * Receives the dispatched store-info reply, parses it as GetStoreInfoRsp and saves its bytes in
 * DataCache under the SAAS_ERPAPP_GetStoreInfo command name. An error reply changes nothing.
 */
package com.rentadex.zhuazhua.app;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.data.DataCache;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class StoreInfoCallback implements ResponseDispatcher.Callback {
    final AppDataLoader.RemoteDataListener owner;

    StoreInfoCallback(AppDataLoader.RemoteDataListener remoteDataListener) {
        this.owner = remoteDataListener;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errCode, String msg, com.google.protobuf.ByteString extra) {

    }

    @Override
    public void onComplete(com.google.protobuf.ByteString extra) {
        try {
            // Decoding first keeps bytes that are not a valid GetStoreInfoRsp out of the cache,
            // and a failure only prints the trace.
            SaaSInterfaceProto.GetStoreInfoRsp storeInfoRsp = SaaSInterfaceProto.GetStoreInfoRsp.parseFrom(extra);
            DataCache.getInstance().save(CMDProto.APP_COMMAND.SAAS_ERPAPP_GetStoreInfo.toString(), storeInfoRsp.toByteArray());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
