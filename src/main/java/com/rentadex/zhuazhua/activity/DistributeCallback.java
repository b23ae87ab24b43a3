/*
 * Receives the server response to an order distribution request made from DoublePetMasterActivity.
 * Either outcome re-enables the order detail button; success also shows a success toast and closes
 * the screen with RESULT_OK.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;

class DistributeCallback implements ResponseDispatcher.Callback {
    private final DoublePetMasterActivity.OrderCallback owner;

    DistributeCallback(DoublePetMasterActivity.OrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errCode, String errMsg, com.google.protobuf.ByteString serviceParam) {
        // The server's message is shown as received; the error code is not turned into a message
        // here.
        ToastHelper.makeText(owner.activity, errMsg, Toast.LENGTH_SHORT).show();
        owner.activity.mOrderDetailBt.setEnabled(true);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString serviceResult) {
        // 分配成功
        ToastHelper.makeText(
                owner.activity, 2, R.string
                        .distribute_suc, Toast.LENGTH_SHORT).show();
        owner.activity.mOrderDetailBt.setEnabled(true);
        Intent intent = new Intent();
        // RESULT_OK with an empty Intent reaches the screen that started this one through
        // onActivityResult, before finish closes this screen.
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }
}
