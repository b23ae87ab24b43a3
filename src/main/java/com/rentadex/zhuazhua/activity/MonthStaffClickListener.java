package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

class MonthStaffClickListener implements View.OnClickListener {
    private final MonthListAchiveActivity activity;
    private final int index;
    private final String month;

    MonthStaffClickListener(MonthListAchiveActivity activity, int index, String month) {
        this.activity = activity;
        this.index = index;
        this.month = month;
    }

    @Override
    public void onClick(View v) {
        // An index of -1 makes the row do nothing. Other rows open the staff month screen with
        // their month under key_month, for the staff member the list belongs to.
        if (index != -1) {
            Intent intent = new Intent(activity, StaffSingeAchviActivity.class);
            intent.putExtra("key_month", month);
            intent.putExtra("key_staff_id", activity.mStaffId);
            intent.putExtra("key_staff_name", activity.mStaffName);
            activity.startActivity(intent);
        }
    }
}
