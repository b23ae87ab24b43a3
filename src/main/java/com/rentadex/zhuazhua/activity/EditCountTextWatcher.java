package com.rentadex.zhuazhua.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps CommonEditActivity's counter on the room left for the text being typed.
 */
class EditCountTextWatcher implements TextWatcher {
    final CommonEditActivity activity;

    EditCountTextWatcher(CommonEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.countView.setText(String.valueOf(activity.computeTextOffset(s.toString())));
    }
}
