/*
 * Click handler for one month row of the staff achievement table: it opens the single-month
 * achievement screen for the clicked month, with the staff id and name the fragment holds at click
 * time.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.activity.StaffSingeAchviActivity;

class MonthAchiveClickListener implements View.OnClickListener {

    final StaffAchiveFragment fragment;
    final String month;

    MonthAchiveClickListener(StaffAchiveFragment staffFragment, String monthValue) {
        this.fragment = staffFragment;
        this.month = monthValue;
    }

    @Override
    public void onClick(View v) {
        // The fragment's fields are read here rather than in the constructor, so an id filled in
        // by a later refresh is the one sent.
        Intent intent = new Intent(fragment.getActivity(), StaffSingeAchviActivity.class);
        intent.putExtra("key_month", month);
        intent.putExtra("key_staff_id", fragment.staffId);
        intent.putExtra("key_staff_name", fragment.staffName);
        fragment.startActivity(intent);
    }
}
