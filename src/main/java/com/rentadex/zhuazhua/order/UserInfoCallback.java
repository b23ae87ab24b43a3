package com.rentadex.zhuazhua.order;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Reports a user lookup as a search result, success or failure, to the user list view.
 */
class UserInfoCallback implements ResponseDispatcher.Callback {
    final UserListPresenterImpl.UserListNetListener owner;

    UserInfoCallback(UserListPresenterImpl.UserListNetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        // The search is marked failed before the message is shown, as onGetUserInfoFail also does.
        this.owner.presenter.view.showSearchResult(false, null);
        this.owner.presenter.view.showReqError(errorMsg);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        // A parse failure is only logged, so showSearchResult is not called for it.
        try {
            SaaSInterfaceProto.GetUserInfoRsp rsp = SaaSInterfaceProto.GetUserInfoRsp.parseFrom(data);
            this.owner.presenter.view.showSearchResult(true, rsp);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
