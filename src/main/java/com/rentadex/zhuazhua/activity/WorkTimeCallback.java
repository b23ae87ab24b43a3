/*
 * Receives the operating time screen's set and get work time results, and each override first
 * calls the adapter's method. A successful set toasts the server message only when its error code
 * is AEC_SUCCESS. Failures toast a message looked up from the network error code. A successful get
 * hands the item to a ResponseDispatcher with a WorkTimeLoadCallback, which reaches the activity
 * through this object.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.InterfaceProto;

/**
* 营业时间
*/
class WorkTimeCallback extends ApiCallback.ApiCallbackAdapter {

    WorkTimeCallback(OperatingtimesettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetWorkTimeSuccess(InterfaceProto.ResponseItem item) {
        super.onSetWorkTimeSuccess(item);
        InterfaceProto.AppError err = item.getErr();
        // A response that arrives but carries a non-success code shows nothing here.
        if (err.getErrorCode() == ErrProto.APP_ERROR_CODE.AEC_SUCCESS) {
            ToastHelper.makeText(activity, 2, err.getMsg(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onSetWorkTimeFail(int errorcode) {
        super.onSetWorkTimeFail(errorcode);
        String msg = ErrorMessages.getNetworkErrorMessage(activity, errorcode);
        ToastHelper.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGetWorkTimeSuccess(InterfaceProto.ResponseItem item) {
        super.onGetWorkTimeSuccess(item);
        // The dispatcher sends the item's payload or error to WorkTimeLoadCallback, which parses
        // the start and end indices.
        new ResponseDispatcher(new WorkTimeLoadCallback(this)).dispatch(item);
    }

    @Override
    public void onGetWorkTimeFail(int errorcode) {
        super.onGetWorkTimeFail(errorcode);
        String msg = ErrorMessages.getNetworkErrorMessage(activity, errorcode);
        ToastHelper.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    final OperatingtimesettingActivity activity;
}
