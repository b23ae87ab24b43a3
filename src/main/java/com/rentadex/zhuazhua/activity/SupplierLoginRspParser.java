/*
 * Rx function that turns a session id into the stored login reply.
 */
package com.rentadex.zhuazhua.activity;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import rx.functions.Func1;

/**
 * Reads the login reply stored under the session id; null when none is stored or it is unreadable.
 */
class SupplierLoginRspParser implements Func1<String, SaaSInterfaceProto.SAASAPPLoginRsp> {
    final SupplierSettingActivity activity;

    SupplierLoginRspParser(SupplierSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public SaaSInterfaceProto.SAASAPPLoginRsp call(String sessionId) {
        // The session id is the lookup key in DatabaseHelper's store.
        byte[] bytes = DatabaseHelper.getInstance().get(sessionId);
        if (bytes == null) {
            // No reply is stored under this id.
            return null;
        }
        try {
            return SaaSInterfaceProto.SAASAPPLoginRsp.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // Bytes that do not parse give null, the same as a missing entry, so callers cannot
            // tell the two cases apart.
            return null;
        }
    }
}
