package com.rentadex.zhuazhua.order;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Delivers a service price list to the create-order view, or an error message when there is
 * nothing to show.
 */
class ServicePriceListCallback implements ResponseDispatcher.Callback {
    final CreateOrderPresenterImpl.CreateOrderNetListener owner;

    ServicePriceListCallback(CreateOrderPresenterImpl.CreateOrderNetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        this.owner.presenter.view.showReqError(errorMsg);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        // A parse failure is only logged and neither view method is called.
        try {
            SaaSInterfaceProto.ServicePriceListRsp servicePriceListRsp = SaaSInterfaceProto.ServicePriceListRsp.parseFrom(data);
            // An empty price list is reported as an error, so getServerBundleSuc always receives
            // at least one price entry.
            if (servicePriceListRsp != null && servicePriceListRsp.getPriceListList().size() > 0) {
                this.owner.presenter.view.getServerBundleSuc(servicePriceListRsp);
            } else
                this.owner.presenter.view.showReqError("数据为空");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
