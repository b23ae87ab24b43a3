/*
 * Receives a staff order list page for the order history screen. On error it toasts the server
 * message, stops the refresh spinner, and sets reachedEnd so the load-more listener only shows the
 * end footer. It then sets the footer to the network error state. On success it parses
 * StaffOrderListRsp, hands the orders to the activity's addData and stops the spinner.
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

class StaffOrderListCallback implements ResponseDispatcher.Callback {

    StaffOrderListCallback(OrderHistoryActivity.HistoryRequestCallback holder) {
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
            SaaSInterfaceProto.StaffOrderListRsp rsp =
                    SaaSInterfaceProto.StaffOrderListRsp.parseFrom(data);
            holder.activity.addData(rsp.getOrderListList());
            holder.activity.mSwipHistoryOrder.setRefreshing(false);
        } catch (InvalidProtocolBufferException e) {
            // On a parse failure only the stack trace is printed; addData is not called and
            // setRefreshing(false) is skipped.
            e.printStackTrace();
        }
    }

    final OrderHistoryActivity.HistoryRequestCallback holder;
}
