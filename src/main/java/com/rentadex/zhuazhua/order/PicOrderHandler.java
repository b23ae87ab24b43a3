/*
 * Reacts to the reply of a pick-up-order request. Success shows a fixed success message through
 * picOrderSuc without decoding the body, and a server error shows its description.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;

/**
 * 接单
 */

class PicOrderHandler implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    PicOrderHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        callback.presenter.view.showReqError(errDesc);
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        // Success is taken from the dispatcher calling onComplete; the reply bytes are not read.
        callback.presenter.view.picOrderSuc("接单成功");
    }
}
