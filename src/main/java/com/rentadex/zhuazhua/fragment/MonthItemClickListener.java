/*
 * Opens the single-month view for one month row of the store history and passes the month string
 * under "key_month". Each row gets its own listener that holds its month.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.activity.StoreSingeMonthActivity;

class MonthItemClickListener implements View.OnClickListener {
    final StoreHistoryAchiveFragment owner;
    final String month;
    MonthItemClickListener(StoreHistoryAchiveFragment fragment, String month){
        this.owner = fragment;
        this.month = month;
    }

    public void onClick(View view) {
        Intent i = new Intent(this.owner.getActivity(), StoreSingeMonthActivity.class);
        i.putExtra("key_month", this.month);
        this.owner.startActivity(i);
    }
}
