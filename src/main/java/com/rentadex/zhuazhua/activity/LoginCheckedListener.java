package com.rentadex.zhuazhua.activity;

import android.widget.CompoundButton;

class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    LoginCheckedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is stored before updateLoginButton() runs, so that method sees the new state.
        activity.checkPassed = isChecked;
        activity.updateLoginButton();
    }
}
