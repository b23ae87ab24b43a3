/*
 * Handles the dispatched user info reply for UserInfoActivity, reaching the screen through the
 * outer callback's activity.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
 * Applies a dispatched GetUserInfoRsp to UserInfoActivity: the profile and pets through
 * UserInfoRefresher, then the history summary.
 */
class UserInfoLoadCallback implements ResponseDispatcher.Callback {
    /**
     * The request callback, which carries the activity this reply updates.
     */
    final UserInfoRequestCallback outer;

    UserInfoLoadCallback(UserInfoRequestCallback callback) {
        this.outer = callback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE error_code, String msg, com.google.protobuf.ByteString response) {
        ToastHelper.makeText(outer.activity, msg, Toast.LENGTH_SHORT).show();
        // Besides the toast, the empty view is switched to the network error text.
        outer.activity.mEmpty.setEmptyMessage(R.string.tip_network_error, 0);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString response) {
        try {
            SaaSInterfaceProto.GetUserInfoRsp rsp = SaaSInterfaceProto.GetUserInfoRsp.parseFrom(response);
            // refreshUI reads the history list, so it is set first.
            outer.activity.mHistoryOrderList = rsp.getUserHistoryOrderDescList();
            // runOnUiThread runs the refresher at once when already on the UI thread and otherwise
            // posts it. So refreshUI on the next line runs before the refresher whenever this runs
            // off the UI thread.
            outer.activity.runOnUiThread(new UserInfoRefresher(this, rsp));
            outer.activity.refreshUI();
        } catch (Exception e) {
            // Parse failures and any exception from the steps above are only logged; the empty
            // view is not changed on this path.
            e.printStackTrace();
        }
    }
}
