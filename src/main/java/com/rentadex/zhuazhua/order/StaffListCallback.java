package com.rentadex.zhuazhua.order;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Hands the parsed staff list to the view whole, with no filtering here.
 */
class StaffListCallback implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderActionNetListener owner;

    StaffListCallback(OrderDetailPresenter.OrderActionNetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        this.owner.presenter.view.showReqError(errorMsg);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        // A parse failure is only logged, so the view receives no list and no error.
        try {
            SaaSInterfaceProto.StaffListRsp rsp = SaaSInterfaceProto.StaffListRsp.parseFrom(data);
            this.owner.presenter.view.showStaffList(rsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
