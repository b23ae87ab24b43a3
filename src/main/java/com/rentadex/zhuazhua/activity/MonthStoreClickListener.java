/*
 * Opens the single-month store screen for the month a list row stands for, passing that month
 * under key_month.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

class MonthStoreClickListener implements View.OnClickListener {
    private final MonthListAchiveActivity activity;
    private final int index;
    private final String month;

    MonthStoreClickListener(MonthListAchiveActivity activity, int index, String month) {
        this.activity = activity;
        this.index = index;
        this.month = month;
    }

    @Override
    public void onClick(View v) {
        // An index of -1 marks a row that does nothing on click; any other value opens the screen.
        if (index != -1) {
            Intent intent = new Intent(activity, StoreSingeMonthActivity.class);
            intent.putExtra("key_month", month);
            activity.startActivity(intent);
        }
    }
}
