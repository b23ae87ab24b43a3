/*
 * Decodes the reply to a pet-weight update and redraws the order screen from the FullOrderInfo it
 * returns. Server errors show their description. A malformed body is only logged, so the screen
 * keeps the order as drawn before the request.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

/**
 * 设置宠物体重
 */

class UpdatePetWeightHandler implements ResponseDispatcher.Callback {
    /**
     * Listener given to the constructor; the view is reached through its presenter field.
     */
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    UpdatePetWeightHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        callback.presenter.view.showReqError(errDesc);
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        try {
            SaaSInterfaceProto.UpdatePetWeightRsp updatePetWeightRsp = SaaSInterfaceProto.UpdatePetWeightRsp
                    .parseFrom(responseData);
            if (updatePetWeightRsp == null) {
                callback.presenter.view.showReqError("数据为空");
                return;
            }
            // The whole order comes back, not just the weight, and refreshData redraws from it as
            // it does after the detail and attachment replies.
            SaaSProto.FullOrderInfo orderInfo = updatePetWeightRsp.getOrderInfo();
            
            callback.presenter.view.refreshData(orderInfo);
            
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
