/*
 * Copies its view's focus state into the activity's twoSelected flag, which AchiveOneTextWatcher
 * checks to ignore edits while it is true.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

class PetmasterTwoFocusListener implements View.OnFocusChangeListener {
    private final DoublePetMasterActivity activity;

    PetmasterTwoFocusListener(DoublePetMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.twoSelected = hasFocus;
    }
}
