/*
 * When a pet view is tapped, opens PetActivity in update mode for that pet of the current user.
 * The pet id is read from the view's tag, which must hold a Long.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

class PetItemClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    PetItemClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Long petId = (Long) v.getTag();
        Intent intent = new Intent(activity, PetActivity.class);
        intent.putExtra("KEY_USER", activity.mUserId);
        intent.putExtra("key_is_update", true);
        intent.putExtra("key_petid", petId);
        activity.startActivity(intent);
    }
}
