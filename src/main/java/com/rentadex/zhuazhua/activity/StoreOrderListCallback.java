/*
 * Receives a store order list page for the order history screen. Errors toast the server message,
 * stop the refresh spinner, set reachedEnd and show the network error footer, after which the
 * load-more listener requests no further pages. A successful reply is parsed as StoreOrderListRsp,
 * and its orders are passed to the activity's addData before the spinner stops.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.adapter.LoadingFooter;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.LoadingFooterUtils;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.OrderProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.List;

class StoreOrderListCallback implements ResponseDispatcher.Callback {

    StoreOrderListCallback(OrderHistoryActivity.HistoryRequestCallback holder) {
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
            SaaSInterfaceProto.StoreOrderListRsp rsp =
                    SaaSInterfaceProto.StoreOrderListRsp.parseFrom(data);
            List<OrderProto.OfflinePetSkuOrder> items = rsp.getOrderListList();
            holder.activity.addData(items);
            holder.activity.mSwipHistoryOrder.setRefreshing(false);
        } catch (InvalidProtocolBufferException e) {
            // If the bytes fail to parse, the stack trace is printed and neither addData nor
            // setRefreshing(false) runs.
            e.printStackTrace();
        }
    }

    final OrderHistoryActivity.HistoryRequestCallback holder;
}
