/*
 * Decodes the reply to a delete-attachment request and redraws the order from the FullOrderInfo it
 * carries. This is the same refreshData path used after adding or updating an attachment. Server
 * errors show their description, and a malformed reply is only logged.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

class DelAttachItemHandler implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    DelAttachItemHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        callback.presenter.view.showReqError(errDesc);
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        try {
            SaaSInterfaceProto.DelAttachItemRsp result = SaaSInterfaceProto.DelAttachItemRsp.parseFrom(responseData);// 删除附加项
            if (result == null) {
                callback.presenter.view.showReqError("null");
                return;
            }
            // The reply carries the whole order after the deletion, so the screen is rebuilt from
            // the server's state and not edited locally.
            SaaSProto.FullOrderInfo orderInfo = result.getOrderInfo();
            callback.presenter.view.refreshData(orderInfo);
        } catch (InvalidProtocolBufferException e) {
            // A parse failure leaves the screen as it was; only the stack trace is printed.
            e.printStackTrace();
        }
    }
}
