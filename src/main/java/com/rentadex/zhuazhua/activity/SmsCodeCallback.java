/*
 * Handles the server response to an SMS code request from the login screen, reporting either the
 * error or the start of the code countdown.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;

class SmsCodeCallback implements ResponseDispatcher.Callback {

    private final LoginActivity.MyUsermCbk owner;

    SmsCodeCallback(LoginActivity.MyUsermCbk owner) {
        this.owner = owner;
    }

    @Override
    public void onError(
            ErrProto.APP_ERROR_CODE errCode, String errMsg, com.google.protobuf.ByteString serviceParam) {
        // Failure re-enables the SMS button. errMsg is replaced by what ErrorMessages returns for
        // the numeric error code and the server text before it is shown.
        owner.activity.smsButton.setEnabled(true);
        errMsg = ErrorMessages.getServiceErrorMessage(owner.activity, errCode.getNumber(), errMsg);
        ToastHelper.makeText(owner.activity, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString serviceResult) {
        // 开始计时
        owner.activity.smsTimer.start();
        ToastHelper.makeText(owner.activity, 2,
                R.string.toast_sms_ok, Toast.LENGTH_SHORT).show();
        // 获得焦点
        owner.activity.smsEdit.requestFocus();
    }
}
