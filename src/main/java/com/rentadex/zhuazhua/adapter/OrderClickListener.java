/*
 * Opens the order detail screen for one offline order when its row is tapped. It passes the order
 * itself, its order id, its SKU order id and a fixed server type of 1 as extras.
 */
package com.rentadex.zhuazhua.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.activity.DetailOrderActivity;
import com.rentadex.zhuazhua.utils.AlbumUtil;
import com.zhuazhua.protocol.OrderProto;

class OrderClickListener implements View.OnClickListener {
    final OfflineOrderAdapter adapter;
    final OrderProto.OfflinePetSkuOrder order;

    OrderClickListener(OfflineOrderAdapter adapter, OrderProto.OfflinePetSkuOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        long skuOrderId = order.getId();
        String orderId = order.getOrderId();
        Intent i = new Intent();
        i.setClass(adapter.context, DetailOrderActivity.class);
        i.putExtra("key_order_info", order);
        i.putExtra("key_order_id", orderId);
        i.putExtra("key_sku_order_id", skuOrderId);
        i.putExtra("key_server_type", 1);
        adapter.context.startActivity(i);
        // Runs after startActivity and casts the adapter's context, so that context must be an
        // Activity.
        AlbumUtil.applyTransition((Activity)adapter.context, true, true);
    }
}
