/*
 * Click handler for one ranking row in the store achievement screen: it opens the staff screen for
 * that row's staff id and name.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.activity.StaffActivity;

class StaffItemClickListener implements View.OnClickListener {

    final StoreAchiveFragment fragment;
    final int staffId;
    final String staffName;

    StaffItemClickListener(StoreAchiveFragment storeFragment, int id, String name) {
        this.fragment = storeFragment;
        this.staffId = id;
        this.staffName = name;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.activity, StaffActivity.class);
        intent.putExtra("key_staff_id", staffId);
        intent.putExtra("key_staff_name", staffName);
        // The store fragment's range is sent under the entrance key, while id and name come from
        // the row.
        intent.putExtra("KEY_ENTRANCE", fragment.range);
        fragment.startActivity(intent);
    }
}
