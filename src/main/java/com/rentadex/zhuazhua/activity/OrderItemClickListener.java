/*
 * Opens DetailOrderActivity for one order history row. The adapter gives access to the owning
 * activity, and the listener carries the order id, the sku order id and the order itself into the
 * intent extras.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

import com.zhuazhua.protocol.OrderProto;

class OrderItemClickListener implements View.OnClickListener {

    OrderItemClickListener(OrderHistoryAdapter adapter, String orderid, long skuOrderId, OrderProto.OfflinePetSkuOrder order) {
        this.adapter = adapter;
        this.orderid = orderid;
        this.skuOrderId = skuOrderId;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, DetailOrderActivity.class);
        // key_sm_order tells whether the list is a user's own history; key_server_type is always 1
        // when opened from this list.
        intent.putExtra("key_sm_order", adapter.activity.mIsUserOrderHistory);
        intent.putExtra("key_order_id", orderid);
        intent.putExtra("key_sku_order_id", skuOrderId);
        intent.putExtra("key_server_type", 1);
        intent.putExtra("key_order_info", order);
        adapter.activity.startActivity(intent);
    }

    final OrderHistoryAdapter adapter;
    final String orderid;
    final long skuOrderId;
    final OrderProto.OfflinePetSkuOrder order;
}
