/*
 * Handles the reply of a start-service request. The body is parsed as a StartServiceRsp only to
 * confirm that it decodes, and then the view switches to its started state through
 * showStartServer. Server errors show their description.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * 开始服务
 */

class StartServiceHandler implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    
    StartServiceHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        callback.presenter.view.showReqError(errDesc);
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        try {
            // The decoded message is discarded and the parse acts as a check: a malformed body
            // throws before showStartServer, so only the stack trace is printed.
            SaaSInterfaceProto.StartServiceRsp.parseFrom(responseData);
            callback.presenter.view.showStartServer();
            
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
