/*
 * Receives the results of the capacity screen's time-setting requests: reset to default, update by
 * date, plain update and set work time. Each success hands the response item to a
 * ResponseDispatcher, with a handler matched to that request, which parses the reply or shows the
 * server's error message. Each failure turns the network error code into text through
 * ErrorMessages and shows it as a short toast on the fragment's activity.
 */
package com.rentadex.zhuazhua.fragment;

import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;

class CapacitySettingCallback extends ApiCallback.ApiCallbackAdapter{
    final CapacityFragment fragment;

    CapacitySettingCallback(CapacityFragment capacityFragment) {
        super();
        this.fragment = capacityFragment;
    }

    public void onUpdateTimeSettingToDefaultSuccess(InterfaceProto.ResponseItem responseItem) {
        super.onUpdateTimeSettingToDefaultSuccess(responseItem);
        // DefaultTimeSettingResponseHandler parses an UpdateTimeSettingToDefaultRsp, caches its
        // time-setting groups and then calls reloadTimes on the fragment.
        new ResponseDispatcher(new DefaultTimeSettingResponseHandler(this)).dispatch(responseItem);
    }

    /**
     * Failures never reach a response handler; the error code alone decides the toast text.
     */
    public void onUpdateTimeSettingToDefaultFail(int errorCode) {
        super.onUpdateTimeSettingToDefaultFail(errorCode);
        String msg = ErrorMessages.getNetworkErrorMessage(this.fragment.getActivity(), errorCode);
        ToastHelper.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void onUpdateTimeSettingByDateSuccess(InterfaceProto.ResponseItem responseItem) {
        super.onUpdateTimeSettingSuccess(responseItem);
        // The by-date reply is parsed as UpdateTimeSettingByDateRsp and ends the same way: the
        // groups are cached, then the times are reloaded.
        new ResponseDispatcher(new DateTimeSettingResponseHandler(this)).dispatch(responseItem);
    }

    public void onUpdateTimeSettingByDateFail(int errorCode) {
        super.onUpdateTimeSettingFail(errorCode);
        String msg = ErrorMessages.getNetworkErrorMessage(this.fragment.getActivity(), errorCode);
        ToastHelper.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void onUpdateTimeSettingSuccess(InterfaceProto.ResponseItem responseItem) {
        super.onUpdateTimeSettingSuccess(responseItem);
        // A plain update goes through TimeSettingResponseHandler, which parses an
        // UpdateTimeSettingRsp.
        new ResponseDispatcher(new TimeSettingResponseHandler(this)).dispatch(responseItem);
    }

    public void onUpdateTimeSettingFail(int errorCode) {
        super.onUpdateTimeSettingFail(errorCode);
        String msg = ErrorMessages.getNetworkErrorMessage(this.fragment.getActivity(), errorCode);
        ToastHelper.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void onSetWorkTimeSuccess(InterfaceProto.ResponseItem responseItem) {
        super.onSetWorkTimeSuccess(responseItem);
        // The set-work-time result is handled by SetWorkTimeResponseHandler, which only confirms with
        // a toast.
        new ResponseDispatcher(new SetWorkTimeResponseHandler(this)).dispatch(responseItem);
    }

    public void onSetWorkTimeFail(int errorCode) {
        super.onSetWorkTimeFail(errorCode);
        String msg = ErrorMessages.getNetworkErrorMessage(this.fragment.getActivity(), errorCode);
        ToastHelper.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

}
