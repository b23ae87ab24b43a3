/*
 * Click handler for one service-item row in the staff achievement breakdown: it opens the order
 * history screen for that staff member, filtered by the row's serve type and the fragment's
 * current range.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.activity.OrderHistoryActivity;
import com.rentadex.zhuazhua.data.CommonData;

class OrderHistoryClickListener implements View.OnClickListener {

    final StaffAchiveFragment fragment;
    final int orderSum;

    OrderHistoryClickListener(StaffAchiveFragment staffFragment, int sum) {
        this.fragment = staffFragment;
        this.orderSum = sum;
    }

    @Override
    public void onClick(View v) {
        // Rows whose item had no orders do nothing when tapped.
        if (orderSum > 0) {
            Intent intent = new Intent();
            // renderAchive stores each item's sku type as the row tag; the tag has to be an
            // Integer, since intValue is called on it below.
            Integer serveType = (Integer) v.getTag();
            intent.setClass(fragment.getActivity(), OrderHistoryActivity.class);
            intent.putExtra("ORDER_HISTORY_ACTIVITY_ENTRANCE",
                    CommonData.ORDER_HISTORY_ACTIVITY.ENTRANCE_STAFF_ACHIVE_FRAGMENT.ordinal());
            intent.putExtra("key_staff_id", fragment.staffId);
            intent.putExtra("STAFF_ORDER_HISTORY_SERVE_TYPE", serveType.intValue());
            intent.putExtra("KEY_RANGES", fragment.ranges);
            fragment.startActivity(intent);
        }
    }

}
