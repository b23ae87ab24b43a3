/*
 * Decodes the reply to an attachment-list request and hands the whole AttachItemListRsp to the
 * view's showAdditionListSuc, which does all reading and display. Server errors go to showReqError
 * with the server's description. OrderDetailNetListener.onAttachItemList makes a new handler for
 * each reply.
 */
package com.rentadex.zhuazhua.order;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class AttachItemListHandler implements ResponseDispatcher.Callback {
    /**
     * Path to the view, used as callback.presenter.view; set once in the constructor.
     */
    final OrderDetailPresenter.OrderDetailNetListener callback;
    
    AttachItemListHandler(OrderDetailPresenter.OrderDetailNetListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errDesc, ByteString errData) {
        callback.presenter.view.showReqError(errDesc);
    }
    
    @Override
    public void onComplete(ByteString responseData) {
        try {
            // A malformed reply is only logged through printStackTrace, so the list on screen is
            // not updated.
            SaaSInterfaceProto.AttachItemListRsp attachItemListRsp = SaaSInterfaceProto.AttachItemListRsp
                    .parseFrom(responseData);//附加项列表
            if (attachItemListRsp == null) {
                callback.presenter.view.showReqError("数据为空");
                return;
            }
            callback.presenter.view.showAdditionListSuc(attachItemListRsp);
            
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
