/*
 * Decodes the reply to an update-attachment request and redraws the order from the returned
 * FullOrderInfo through refreshData, the same path used after adding or deleting an attachment.
 * Server errors show their description.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class UpdateAttachItemHandler implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    
    UpdateAttachItemHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        callback.presenter.view.showReqError(errDesc);
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        try {
            SaaSInterfaceProto.UpdateAttachItemRsp result = SaaSInterfaceProto.UpdateAttachItemRsp.parseFrom(responseData);// 更新附加项
            if (result == null) {
                callback.presenter.view.showReqError("数据为空");
                return;
            }
            // The view is rebuilt from the server's copy of the order, so what is shown after the
            // change is what the server returned.
            callback.presenter.view.refreshData(result.getOrderInfo());
        } catch (InvalidProtocolBufferException e) {
            // A malformed reply is only logged, and the screen keeps the order as it was drawn
            // before the request.
            e.printStackTrace();
        }
    }
}
