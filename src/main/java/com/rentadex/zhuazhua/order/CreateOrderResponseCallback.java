package com.rentadex.zhuazhua.order;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Forwards the parsed create-order response to the view.
 */
class CreateOrderResponseCallback implements ResponseDispatcher.Callback {
    final CreateOrderPresenterImpl.CreateOrderNetListener owner;

    CreateOrderResponseCallback(CreateOrderPresenterImpl.CreateOrderNetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        this.owner.presenter.view.showReqError(errorMsg);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        // No field of the response is checked before cerateOrderSuc; a parse failure is only
        // logged.
        try {
            SaaSInterfaceProto.CreateOrderResponse createOrderResponse = SaaSInterfaceProto.CreateOrderResponse.parseFrom(data);
            this.owner.presenter.view.cerateOrderSuc(createOrderResponse);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
