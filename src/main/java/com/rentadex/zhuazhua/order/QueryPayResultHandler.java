/*
 * Decodes the result of a pay-status query and hands the whole QueryWxOrAliPayResultRsp to
 * showQueryResult, which decides what to show. A server error shows its description and closes the
 * dialog. The request starts in OrderDetailPresenter.queryPayResult and returns through
 * onQueryWxOrAliPayResult.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * 查询微信或支付宝支付结果
 */

class QueryPayResultHandler implements ResponseDispatcher.Callback {
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    QueryPayResultHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        // A server error ends the pay query and closes the dialog, matching the network-failure
        // path in OrderDetailNetListener.
        callback.presenter.view.showReqError(errDesc);
        callback.presenter.view.disMissDialog();
        
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        try {
            SaaSInterfaceProto.QueryWxOrAliPayResultRsp queryWxOrAliPayResultRsp = SaaSInterfaceProto.QueryWxOrAliPayResultRsp.parseFrom(responseData);
            // No field of the reply is read here; interpreting it is left to the view.
            callback.presenter.view.showQueryResult(queryWxOrAliPayResultRsp);
            
        } catch (InvalidProtocolBufferException e) {
            // A parse failure only prints the stack trace; showQueryResult and disMissDialog are
            // not called.
            e.printStackTrace();
        }
    }
}
