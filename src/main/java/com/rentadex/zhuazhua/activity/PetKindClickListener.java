/*
 * Opens PetKindActivity for a result under request code 1010, so the chosen kind comes back to the
 * pet activity's result handling.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

class PetKindClickListener implements View.OnClickListener {

    PetKindClickListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PetKindActivity.class);
        activity.startActivityForResult(intent, 1010);
    }

    final PetActivity activity;
}
