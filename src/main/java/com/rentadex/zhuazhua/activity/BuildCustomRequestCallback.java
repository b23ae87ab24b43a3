/*
 * Routes the results of add-user and get-user-info requests made from BuildCustomActivity1. Each
 * success passes the raw response to a ResponseDispatcher, which calls AddUserCallback or
 * OpenUserInfoCallback. Each failure turns the numeric code into text through ErrorMessages and
 * shows it as a toast. Every override calls the adapter's method first.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.engine.PetCallback;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;

class BuildCustomRequestCallback extends PetCallback.PetCallbackAdapter {
    /**
     * AddUserCallback reaches the screen, its progress dialog and its fields through this
     * reference.
     */
    final BuildCustomActivity1 activity;

    BuildCustomRequestCallback(BuildCustomActivity1 buildCustomActivity1) {
        super();
        this.activity = buildCustomActivity1;
    }

    @Override
    public void onAddUserSuccess(InterfaceProto.ResponseItem responseItem) {
        super.onAddUserSuccess(responseItem);
        new ResponseDispatcher(new AddUserCallback(this)).dispatch(responseItem);
    }

    @Override
    public void onAddUserFail(int code) {
        super.onAddUserFail(code);
        // Only the add-user failure closes the progress dialog; the get-user-info failure below
        // leaves it as it is.
        activity.getProgressDlg().dismiss();
        String message = ErrorMessages.getNetworkErrorMessage(activity, code);
        ToastHelper.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetUserInfoSuccess(InterfaceProto.ResponseItem responseItem) {
        super.onGetUserInfoSuccess(responseItem);
        // On success, OpenUserInfoCallback opens UserInfoActivity for the returned user.
        new ResponseDispatcher(new OpenUserInfoCallback(this)).dispatch(responseItem);
    }

    @Override
    public void onGetUserInfoFail(int code) {
        super.onGetUserInfoFail(code);
        String message = ErrorMessages.getNetworkErrorMessage(activity, code);
        ToastHelper.makeText(activity, message, Toast.LENGTH_SHORT).show();

    }
}
