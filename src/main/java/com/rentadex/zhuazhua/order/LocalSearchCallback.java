package com.rentadex.zhuazhua.order;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Forwards a user lookup to the local search view, passing errors through with all their
 * arguments.
 */
class LocalSearchCallback implements ResponseDispatcher.Callback {

    final LocalSearchPresenterImpl.LocalSearchNetListener owner;

    LocalSearchCallback(LocalSearchPresenterImpl.LocalSearchNetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        owner.presenter.view.showReqError(errorCode, errorMsg, data);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        // A parse failure is only logged, so onNetRequestComplete is not called.
        try {
            SaaSInterfaceProto.GetUserInfoRsp userInfoRsp = SaaSInterfaceProto.GetUserInfoRsp.parseFrom(data);
            owner.presenter.view.onNetRequestComplete(userInfoRsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
