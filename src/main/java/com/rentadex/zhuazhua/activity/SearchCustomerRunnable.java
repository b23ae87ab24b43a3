/*
 * Opens BuildCustomActivity1 for a result, passing the trimmed text of the activity's search field
 * as "key_phone". The result comes back to CustomerManagerActivity under
 * CODE_ADD_SEARCHED_CUSTOMER.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;

class SearchCustomerRunnable implements Runnable {
    final CustomerManagerActivity activity;

    SearchCustomerRunnable(CustomerManagerActivity customerManagerActivity) {
        this.activity = customerManagerActivity;
    }

    @Override
    public void run() {
        String phone = this.activity.mSearchEd.getText().toString().trim();
        Intent intent = new Intent(this.activity, BuildCustomActivity1.class);
        intent.putExtra("key_phone", phone);
        this.activity.startActivityForResult(intent, CustomerManagerActivity.CODE_ADD_SEARCHED_CUSTOMER);
    }
}
