/*
 * A dispatcher callback for the order price update. An error passes its text to the view's
 * showReqError, and a reply is parsed and its order info passed to refreshData.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * 修改服务价格
 */

class UpdateOrderPriceHandler implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    UpdateOrderPriceHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        // Reaches the view through the listener's presenter; the error code and data are not used.
        callback.presenter.view.showReqError(errDesc);
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        try {
            SaaSInterfaceProto.UpdateOrderPriceRsp result = SaaSInterfaceProto.UpdateOrderPriceRsp.parseFrom(responseData);
            // The reply carries the re-priced full order, so the view is refreshed from it.
            callback.presenter.view.refreshData(result.getOrderInfo());
        } catch (InvalidProtocolBufferException e) {
            // A malformed reply only prints a stack trace, so the view is neither refreshed nor
            // told of an error.
            e.printStackTrace();
        }
    }
}
