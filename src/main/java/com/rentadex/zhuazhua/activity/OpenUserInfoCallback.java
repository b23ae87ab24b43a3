package com.rentadex.zhuazhua.activity;

import android.content.Intent;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Opens UserInfoActivity for the user contained in a GetUserInfoRsp.
 */
class OpenUserInfoCallback implements ResponseDispatcher.Callback {
    final BuildCustomRequestCallback owner;

    OpenUserInfoCallback(BuildCustomRequestCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE error_code, String msg, com.google.protobuf.ByteString response) {
        if (error_code == ErrProto.APP_ERROR_CODE.AEC_USER_NOT_EXIST) {
        }
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString response) {
        try {
            SaaSInterfaceProto.GetUserInfoRsp rsp = SaaSInterfaceProto.GetUserInfoRsp.parseFrom(response);
            ModelPROTO.UserModel userModel = rsp.getUserModel();

            long userId = userModel.getUserId();
            String phone = userModel.getPhone();

            Intent intent = new Intent();
            intent.setClass(owner.activity, UserInfoActivity.class);
            // Param carries both the user id and the phone under KEY_USER. The result comes back
            // with request code 3002.
            UserInfoActivity.Param param = new UserInfoActivity.Param();
            param.userId = userId;
            param.phone = phone;
            intent.putExtra("KEY_USER", param);
            owner.activity.startActivityForResult(intent, 3002);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
