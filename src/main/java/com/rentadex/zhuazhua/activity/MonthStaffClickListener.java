package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

class MonthStaffClickListener implements View.OnClickListener {
    private final MonthListAchiveActivity activity;
    private final int index;
    private final String strValue;

    MonthStaffClickListener(MonthListAchiveActivity activity, int index, String value) {
        this.activity = activity;
        this.index = index;
        strValue = value;
    }

    @Override
    public void onClick(View v) {
        // An index of -1 makes the row do nothing. Other rows open the staff month screen with
        // their month under key_month, for the staff member the list belongs to.
        if (index != -1) {
            Intent intent = new Intent(activity, StaffSingeAchviActivity.class);
            intent.putExtra("key_month", strValue);
            intent.putExtra("key_staff_id", activity.mStaffId);
            intent.putExtra("key_staff_name", activity.mStaffName);
            activity.startActivity(intent);
        }
    }
}
