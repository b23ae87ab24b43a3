/*
 * A per-row click listener that holds one ranking entry's staff id and name and opens
 * StaffActivity for that staff member.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the figures of a staff member tapped in the month's ranking, on the history tab
 * (KEY_ENTRANCE 4), where the months are.
 */
class StaffItemClickListener implements View.OnClickListener {

    final StoreSingeMonthActivity activity;
    final int staffId;
    final String staffName;

    StaffItemClickListener(StoreSingeMonthActivity activity, int staffId, String staffName) {
        this.activity = activity;
        this.staffId = staffId;
        this.staffName = staffName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StaffActivity.class);
        // The id and name are fixed when the row is bound, not read at click time.
        intent.putExtra("key_staff_id", staffId);
        intent.putExtra("key_staff_name", staffName);
        // Entrance 4 makes StaffActivity open on index 3, the history page.
        intent.putExtra("KEY_ENTRANCE", 4);
        activity.startActivity(intent);
    }
}
