/*
 * Handles the answer to a customer-info request for UserInfoActivity: a reply goes to a fresh
 * ResponseDispatcher that wraps a UserInfoLoadCallback, which is given this object and so can
 * reach the activity. A failure turns the error code into a toast and puts the network-error
 * message into the activity's empty view.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.PetCallback;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;

/**
 * Receives the customer lookup for UserInfoActivity. A reply goes through ResponseDispatcher to
 * UserInfoLoadCallback; a transport failure shows a toast and leaves the empty view showing the
 * network error, whose image retries.
 */
class UserInfoRequestCallback extends PetCallback.PetCallbackAdapter {
    final UserInfoActivity activity;

    UserInfoRequestCallback(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onGetUserInfoSuccess(InterfaceProto.ResponseItem responseItem) {
        super.onGetUserInfoSuccess(responseItem);
        // A new dispatcher and load callback are made for each reply, so nothing is shared between
        // replies.
        new ResponseDispatcher(new UserInfoLoadCallback(this)).dispatch(responseItem);
    }

    @Override
    public void onGetUserInfoFail(int code) {
        super.onGetUserInfoFail(code);
        String message = ErrorMessages.getNetworkErrorMessage(activity, code);
        ToastHelper.makeText(activity, message, Toast.LENGTH_SHORT).show();
        activity.mEmpty.setEmptyMessage(R.string.tip_network_error, 0);
    }
}
