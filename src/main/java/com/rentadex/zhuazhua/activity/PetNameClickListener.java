/*
 * Opens the shared edit screen for the pet's nickname on tap, under REQUEST_NAME_CODE, so the
 * edited value comes back to PetActivity's result handling under that code.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import com.rentadex.zhuazhua.utils.Navigator;

class PetNameClickListener implements View.OnClickListener {

    PetNameClickListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The nickname is read at click time, so it reflects the builder's current state.
        Navigator.openEditActivity(activity, PetActivity.REQUEST_NAME_CODE, activity.petInfoBuilder
                        .getNickName(), CommonEditActivity.TYPE_PET_NAME);
    }

    final PetActivity activity;
}
