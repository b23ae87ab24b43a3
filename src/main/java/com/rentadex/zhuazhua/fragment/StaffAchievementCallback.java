/*
 * Receives the result of the staff achievement request for StaffAchieveFragment. A success is
 * handed to ResponseDispatcher with a StaffAchievementParser. A failure stops the refresh spinner,
 * shows the scroll view and toasts the network error text for the code.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;

/**
 * 员工业绩的回调函数
 */
class StaffAchievementCallback extends ApiCallback.ApiCallbackAdapter {
    final StaffAchieveFragment owner;


    StaffAchievementCallback(StaffAchieveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStaffAchievementSuccess(InterfaceProto.ResponseItem response) {
        super.onSetWorkTimeSuccess(response);
        // The parser gets this callback so it can reach the fragment and reuse
        // onStaffAchievementFail.
        new ResponseDispatcher(new StaffAchievementParser(this)).dispatch(response);
    }

    @Override
    public void onStaffAchievementFail(int code) {
        super.onSetWorkTimeFail(code);
        owner.swipeRefresh.setRefreshing(false);
        owner.scrollView.setVisibility(View.VISIBLE);
        String reason = ErrorMessages.getNetworkErrorMessage(owner.getActivity(), code);
        ToastHelper.makeText(owner.getActivity(), reason, Toast.LENGTH_SHORT).show();
    }

}
