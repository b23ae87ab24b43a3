/*
 * Text watcher for the login screen's phone field; only afterTextChanged does work, and the other
 * two callbacks stay empty.
 */
package com.rentadex.zhuazhua.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps LoginActivity's phone flag in step with the phone field: hides its hint while typing and
 * lets the login button follow.
 */
class PhoneTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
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
        // Any character counts as filled; the number's format is not checked here.
        activity.phoneFilled = s.length() > 0;
        // The hint is hidden on every change, even one that empties the field, and nothing here
        // shows it again.
        activity.phoneHint.setVisibility(View.GONE);
        // Runs after the flag is set, so the button state sees the new value.
        activity.updateLoginButton();
    }
}
