/*
 * Shows the pet activity's photo source dialog, fetched through getPhotoSourceDialog on each
 * click.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

class ShowPetDialogClickListener implements View.OnClickListener {

    ShowPetDialogClickListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getPhotoSourceDialog().show();
    }

    final PetActivity activity;
}
