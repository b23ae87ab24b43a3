package com.rentadex.zhuazhua.order;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Shows a page of users and then hands the same list to be saved.
 */
class UserListCallback implements ResponseDispatcher.Callback {
    final UserListPresenterImpl.UserListNetListener owner;

    UserListCallback(UserListPresenterImpl.UserListNetListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {
        this.owner.presenter.view.showReqError(errorMsg);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        // Catching Exception also covers anything thrown by the two view calls; such failures are
        // only logged.
        try {
            SaaSInterfaceProto.UserListRsp userListRsp = SaaSInterfaceProto.UserListRsp.parseFrom(data);
            this.owner.presenter.view.showUserList(userListRsp);
            this.owner.presenter.view.saveUserList2Db(userListRsp.getUserListList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
