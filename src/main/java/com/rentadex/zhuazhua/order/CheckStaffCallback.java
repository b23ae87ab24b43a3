package com.rentadex.zhuazhua.order;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Passes the staff pick check result to the view without reading any of its fields.
 */
class CheckStaffCallback implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderActionNetListener owner;

    CheckStaffCallback(OrderDetailPresenter.OrderActionNetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        this.owner.presenter.view.showReqError(errorMsg);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        // A parse failure is only logged, so checkStaffRsp is never called for that response.
        try {
            SaaSInterfaceProto.CheckStaffPickOrderRsp rsp = SaaSInterfaceProto.CheckStaffPickOrderRsp.parseFrom(data);
            this.owner.presenter.view.checkStaffRsp(rsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
