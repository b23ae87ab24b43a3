/*
 * Opens OrderHistoryActivity for one serve type when the staff member has orders, passing the
 * entrance ordinal, the type, the staffId and the range type from the owning fragment.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.activity.OrderHistoryActivity;
import com.rentadex.zhuazhua.data.CommonData;

class ServeTypeClickListener implements View.OnClickListener {
    final StaffAchieveFragment owner;
    final int orderSum;

    ServeTypeClickListener(StaffAchieveFragment owner, int orderSum) {
        this.owner = owner;
        this.orderSum = orderSum;
    }

    @Override
    public void onClick(View view) {
        //点击进入订单历史
        if (orderSum > 0) {
            Intent intent = new Intent();
            // The serve type must be stored as an Integer tag on the clicked view; it is unboxed
            // into the extra below.
            Integer type = (Integer) view.getTag();
            intent.setClass(owner.getActivity(), OrderHistoryActivity.class);
            intent.putExtra("ORDER_HISTORY_ACTIVITY_ENTRANCE",
                    CommonData.ORDER_HISTORY_ACTIVITY.ENTRANCE_STAFF_ACHIVE_FRAGMENT.ordinal());
            intent.putExtra("STAFF_ORDER_HISTORY_SERVE_TYPE", type.intValue());
            intent.putExtra("key_staff_id", owner.staffId);
            intent.putExtra("KEY_RANGES", owner.rangeType);
            owner.startActivity(intent);
        }
    }
}
