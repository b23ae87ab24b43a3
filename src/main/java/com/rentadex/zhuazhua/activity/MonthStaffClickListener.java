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
        // their month under key_month.
        if (index != -1) {
            Intent intent = new Intent(activity, StaffSingeAchviActivity.class);
            intent.putExtra("key_month", strValue);
            activity.startActivity(intent);
        }
    }
}
