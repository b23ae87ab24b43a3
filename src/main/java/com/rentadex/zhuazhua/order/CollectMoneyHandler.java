/*
 * Ends a collect-money request by reading the result code of a CollectMoneyRsp and choosing how
 * the view reacts. Code 0 shows the server message and finishes, -100 passes the whole reply to
 * showCollectResult, and -1, other codes and onError close the progress dialog before showing an
 * error. A parse failure calls no view method at all.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class CollectMoneyHandler implements ResponseDispatcher.Callback {
    /**
     * Listener given to the constructor; its presenter field leads to the view for every branch
     * below.
     */
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    CollectMoneyHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        // A refusal ends the collection: the progress dialog of a scanned pay code is closed too.
        callback.presenter.view.disMissDialog();
        callback.presenter.view.showReqError(errDesc);
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        try {
            SaaSInterfaceProto.CollectMoneyRsp collectMoneyRsp = SaaSInterfaceProto.CollectMoneyRsp.parseFrom(responseData);
            
            if (collectMoneyRsp != null) {
                collectMoneyRsp.getOrderId();
                // Example: a reply with code 5 matches none of 0, -1 or -100 and falls to the last
                // branch, which closes the dialog and shows a fixed invalid-code text instead of
                // codeMsg.
                int code = collectMoneyRsp.getCode();
                String codeMsg = collectMoneyRsp.getCodeMsg();
                collectMoneyRsp.getDoPayTime();
                
                // Code 0 finishes with the server message, -1 shows that message as an error, and
                // -100 hands the whole reply to showCollectResult, which keeps the dialog up.
                if (code == 0) {
                    callback.presenter.view.showSucMsgAndFinish(codeMsg);
                    
                } else if (-1 == code) {
                    callback.presenter.view.disMissDialog();
                    callback.presenter.view.showReqError(codeMsg);
                }
                else if (-100 == code) {
                    callback.presenter.view.showCollectResult(collectMoneyRsp);
                    
                } else {
                    callback.presenter.view.disMissDialog();
                    
                    callback.presenter.view.showReqError("无效的code");
                }
                
            } else {
                // Closes the dialog before the message, the same order the other error paths use.
                callback.presenter.view.disMissDialog();
                
                callback.presenter.view.showReqError("rsp = null");
            }
        } catch (InvalidProtocolBufferException e) {
            // Only the stack trace is printed; disMissDialog is not called on this path.
            e.printStackTrace();
        }
    }
}
