/*
 * Shows the pet activity's birthday date picker dialog, fetched through getDatePickerDialog on
 * each click.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

class ShowPetPickerClickListener implements View.OnClickListener {

    ShowPetPickerClickListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDatePickerDialog().show();
    }

    final PetActivity activity;
}
