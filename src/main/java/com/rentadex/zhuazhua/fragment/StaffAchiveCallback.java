/*
 * Receives the outcome of the staff achievement request registered by StaffAchiveFragment: a
 * success response is handed to a ResponseDispatcher with a StaffAchiveResponseHandler. A failure
 * stops the refresh spinner, shows the scroll view, hides the item breakdown and toasts the
 * network error message for the code.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ApiCallback.ApiCallbackAdapter;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;

class StaffAchiveCallback extends ApiCallbackAdapter {

    final StaffAchiveFragment staffFragment;

    StaffAchiveCallback(StaffAchiveFragment fragment) {
        this.staffFragment = fragment;
    }

    @Override
    public void onStaffAchievementSuccess(InterfaceProto.ResponseItem response) {
        super.onSetWorkTimeSuccess(response);
        new ResponseDispatcher(new StaffAchiveResponseHandler(this)).dispatch(response);
    }

    @Override
    public void onStaffAchievementFail(int errorCode) {
        super.onSetWorkTimeFail(errorCode);
        // StaffAchiveResponseHandler also calls this with code 0 when parsing or rendering throws,
        // so both paths end in the same UI reset.
        staffFragment.refreshLayout.setRefreshing(false);
        staffFragment.scrollView.setVisibility(View.VISIBLE);
        staffFragment.addAchiveLayout.setVisibility(View.GONE);
        String errorMsg = ErrorMessages.getNetworkErrorMessage(staffFragment.getActivity(), errorCode);
        ToastHelper.makeText(staffFragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
