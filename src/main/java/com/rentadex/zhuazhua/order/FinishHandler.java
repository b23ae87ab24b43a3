/*
 * Reacts to the reply of a finish-order request by calling showFinish on success without decoding
 * the body, or showReqError with the server's description on failure.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;

/**
 * 完成订单
 */

class FinishHandler implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    FinishHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        callback.presenter.view.showReqError(errDesc);
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        // Success is judged only by the dispatcher choosing onComplete; the reply bytes are
        // unused.
        callback.presenter.view.showFinish();
    }
}
