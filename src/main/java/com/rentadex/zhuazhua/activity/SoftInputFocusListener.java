/*
 * Shows the soft keyboard for a view when it gains focus and hides it when it loses focus, doing
 * nothing while the activity's InputMethodManager is null.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {
    private final DetailOrderActivity activity;

    SoftInputFocusListener(DetailOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (null != activity.imm) {
                // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the else
                // branch does on focus loss.
                activity.imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        } else {
            if (null != activity.imm) {
                activity.imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
