package com.rentadex.zhuazhua.activity;

import android.view.View;

import com.rentadex.zhuazhua.utils.Navigator;

class PetNameClickListener implements View.OnClickListener {

    PetNameClickListener(PetActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // The nickname is read at click time, so it reflects the builder's current state.
        Navigator.openEditActivity(activity, 1005, activity.petInfoBuilder
                        .getNickName(), 21);
    }

    final PetActivity activity;
}
