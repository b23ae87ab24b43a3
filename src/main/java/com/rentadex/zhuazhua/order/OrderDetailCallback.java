package com.rentadex.zhuazhua.order;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Turns an order-detail response into view calls, reaching the view through the owning listener's
 * presenter.
 */
class OrderDetailCallback implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderDetailNetListener owner;

    OrderDetailCallback(OrderDetailPresenter.OrderDetailNetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        // Only the message reaches the view; the error code and payload are not used.
        this.owner.presenter.view.showReqError(errorMsg);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        // A payload that fails to parse is reported as a failed load.
        try {
            SaaSInterfaceProto.GetOrderDetailResponse orderDetailResponse = SaaSInterfaceProto.GetOrderDetailResponse.parseFrom(data);
            if (orderDetailResponse != null) {
                this.owner.presenter.view.refreshData(orderDetailResponse.getOrderInfo());
            } else {
                this.owner.presenter.view.showReqError("null");
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            this.owner.onOrderDetail(0);
        }
    }
}
