/*
 * Trims the price text after each edit, looking only at the first decimal point.
 */
package com.rentadex.zhuazhua.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the service price typed on the order detail screen to yuan with at most two decimals:
 * further digits after the point are dropped.
 */
class PriceTextWatcher implements TextWatcher {
    private final DetailOrderActivity activity;

    PriceTextWatcher(DetailOrderActivity activity) {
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
        // Example: for "12.345" the point is at 2 and the text has 3 decimals (6 - 2 - 1), so
        // everything from index 5 is deleted, leaving "12.34". Text without a point is left
        // unchanged.
        int point = s.toString().indexOf('.');
        if (point >= 0 && s.length() - point - 1 > 2) {
            // The deletion triggers this watcher again; the second pass finds at most two decimals
            // and stops, so the change does not loop.
            s.delete(point + 3, s.length());
        }
    }
}
