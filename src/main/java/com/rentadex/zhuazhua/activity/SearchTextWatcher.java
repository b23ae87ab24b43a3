/*
 * Starts a new search on every edit of the customer search field and records the search length on
 * the activity; the search itself runs asynchronously in ContactStore.
 */
package com.rentadex.zhuazhua.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.rentadex.zhuazhua.utils.ContactStore;

/**
 * Searches the customers kept by ContactStore as the search text changes: digits by phone, other
 * text by name, empty text gives them all. The result comes back to
 * CustomerManagerActivity.showQureyList through event 3020.
 */
class SearchTextWatcher implements TextWatcher {
    final CustomerManagerActivity activity;

    SearchTextWatcher(CustomerManagerActivity activity) {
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
        // Leading and trailing spaces are trimmed, so text made only of spaces searches as empty
        // and gives all customers.
        String key = s.toString().trim();
        // The trimmed length is stored before the search starts, so it is already set when the
        // result event arrives.
        activity.mSearchLength = key.length();
        // Returns at once; a search is started for every keystroke.
        ContactStore.getInstance().searchUsersAsync(key);
    }
}
