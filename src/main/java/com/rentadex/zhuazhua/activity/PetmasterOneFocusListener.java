/*
 * Copies its view's focus state into the activity's oneSelected flag, which AchiveTwoTextWatcher
 * checks to ignore edits while it is true.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

class PetmasterOneFocusListener implements View.OnFocusChangeListener {
    private final DoublePetMasterActivity activity;

    PetmasterOneFocusListener(DoublePetMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.oneSelected = hasFocus;
    }
}
