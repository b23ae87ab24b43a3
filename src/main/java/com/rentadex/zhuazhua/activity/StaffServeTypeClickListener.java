/*
 * A per-row click listener that holds the row's order count and, on tap, opens the order history
 * filtered to one service type for the staff member and month held by the activity.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.data.CommonData;

/**
 * Opens the orders of one service item of the staff member in the activity's month. The row's
 * tag is the item's sku type; a row with no order does nothing.
 */
class StaffServeTypeClickListener implements View.OnClickListener {

    final StaffSingeAchviActivity activity;
    final int orderSum;

    StaffServeTypeClickListener(StaffSingeAchviActivity activity, int orderSum) {
        this.activity = activity;
        this.orderSum = orderSum;
    }

    @Override
    public void onClick(View view) {
        // The count is fixed when the row is built; a row built with 0 stays inert even if orders
        // arrive later.
        if (orderSum > 0) {
            // The row's tag must be an Integer; it is unboxed below.
            Integer type = (Integer) view.getTag();
            Intent intent = new Intent(activity, OrderHistoryActivity.class);
            intent.putExtra("ORDER_HISTORY_ACTIVITY_ENTRANCE",
                    CommonData.ORDER_HISTORY_ACTIVITY.ENTRANCE_STAFF_ACHIVE_FRAGMENT.ordinal());
            intent.putExtra("STAFF_ORDER_HISTORY_SERVE_TYPE", type.intValue());
            // Read at click time, so it is the id after StaffAchievementLoadTask has resolved 0 to
            // the signed-in staff member.
            intent.putExtra("key_staff_id", activity.mStaffId);
            // Range 4 means all time; KEY_MONTH_DATA then narrows the orders to the activity's
            // month.
            intent.putExtra("KEY_RANGES", 4);
            intent.putExtra(OrderHistoryActivity.KEY_MONTH_DATA, activity.mMonth);
            activity.startActivity(intent);
        }
    }
}
