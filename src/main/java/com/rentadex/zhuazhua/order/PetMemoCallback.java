package com.rentadex.zhuazhua.order;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Passes the number of pet memos to the view; an empty list passes 0.
 */
class PetMemoCallback implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderActionNetListener owner;

    PetMemoCallback(OrderDetailPresenter.OrderActionNetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        this.owner.presenter.view.showReqError(errorMsg);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        // A parse failure is only logged and showPetMoemoLayout is not called.
        try {
            SaaSInterfaceProto.GetPetMemoRsp rsp = SaaSInterfaceProto.GetPetMemoRsp.parseFrom(data);
            if (rsp.getPetMemoListList() != null)
                this.owner.presenter.view.showPetMoemoLayout(rsp.getPetMemoListList().size());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
