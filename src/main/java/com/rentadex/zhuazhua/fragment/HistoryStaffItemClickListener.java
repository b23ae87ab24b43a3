/*
 * One listener is made per staff row and captures that row's id and name. A click builds an
 * explicit intent with the fragment's activity as context and starts it through the fragment.
 * keyRange is read only at click time, so the range current then is the one sent.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.activity.StaffActivity;

/**
 * Opens StaffActivity for a ranked staff row. The fragment's keyRange is forwarded as
 * "KEY_ENTRANCE" along with the staff id and name.
 */
class HistoryStaffItemClickListener implements View.OnClickListener{

    final StoreHistoryAchiveFragment owner;
    final String staffName;
    final int staffId;

    HistoryStaffItemClickListener(StoreHistoryAchiveFragment fragment, int id, String name){
        this.owner = fragment;
        this.staffId = id;
        this.staffName = name;
    }
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, StaffActivity.class);
        intent.putExtra("key_staff_id", this.staffId);
        intent.putExtra("key_staff_name", this.staffName);
        intent.putExtra("KEY_ENTRANCE", this.owner.keyRange);
        this.owner.startActivity(intent);
    }
}
