/*
 * Receives a page of a user's own order history. Errors toast the server message, stop the refresh
 * spinner, set reachedEnd and put the footer into the network error state, so load-more requests
 * stop. A successful reply is parsed as GetUserOrderListRsp, its orders go to the activity's
 * addData, and then the spinner stops.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.adapter.LoadingFooter;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.LoadingFooterUtils;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

/**
* call back of request order history
*/
class UserOrderListCallback implements ResponseDispatcher.Callback {

    UserOrderListCallback(OrderHistoryActivity.HistoryRequestCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errorMsg, com.google.protobuf.ByteString data) {

        ToastHelper.makeText(holder.activity, errorMsg, Toast.LENGTH_SHORT)
                .show();
        holder.activity.mSwipHistoryOrder.setRefreshing(false);
        holder.activity.reachedEnd = true;
        LoadingFooterUtils
                .setFooterState(holder.activity.mRecycleHistoryOrderList, LoadingFooter.State.NetWorkError);

    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            SaaSInterfaceProto.GetUserOrderListRsp rsp =
                    SaaSInterfaceProto.GetUserOrderListRsp.parseFrom(data);
            holder.activity.addData(rsp.getOrderListList());
            holder.activity.mSwipHistoryOrder.setRefreshing(false);
        } catch (InvalidProtocolBufferException e) {
            // A parse failure only prints the stack trace, leaving both the list and the spinner
            // untouched.
            e.printStackTrace();
        }
    }

    final OrderHistoryActivity.HistoryRequestCallback holder;
}
