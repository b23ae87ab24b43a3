/*
 * Handles the time-setting-list reply for a CapacityActivity. On success the response item goes to
 * a ResponseDispatcher that wraps a CapacityTimeSettingCallback built around this listener. On
 * failure a short toast shows the network error text for the code.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;

class CapacityTimeListener extends ApiCallback.ApiCallbackAdapter {

    /**
     * Context for the error toast and the lookup of its message.
     */
    final CapacityActivity activity;

    CapacityTimeListener(CapacityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSettingListSuccess(InterfaceProto.ResponseItem item) {
        super.onSetWorkTimeSuccess(item);
        new ResponseDispatcher(new CapacityTimeSettingCallback(this)).dispatch(item);
    }

    @Override
    public void onTimeSettingListFail(int errorCode) {
        super.onSetWorkTimeFail(errorCode);

        String msg = ErrorMessages.getNetworkErrorMessage(activity,errorCode);
        ToastHelper.makeText(activity,msg, Toast.LENGTH_SHORT).show();
    }
}
