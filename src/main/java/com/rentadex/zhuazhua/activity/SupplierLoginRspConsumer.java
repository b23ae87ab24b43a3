/*
 * Rx action that passes each login reply it receives straight to the supplier settings screen.
 */
package com.rentadex.zhuazhua.activity;

import com.zhuazhua.protocol.SaaSInterfaceProto;

import rx.functions.Action1;

/**
 * Shows the producer's name and contact from the stored login reply.
 */
class SupplierLoginRspConsumer implements Action1<SaaSInterfaceProto.SAASAPPLoginRsp> {
    final SupplierSettingActivity activity;

    SupplierLoginRspConsumer(SupplierSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(SaaSInterfaceProto.SAASAPPLoginRsp rsp) {
        // SupplierLoginRspParser gives null for a missing or unreadable reply; a null arriving
        // here is passed on without a check.
        activity.showLoginInfo(rsp);
    }
}
