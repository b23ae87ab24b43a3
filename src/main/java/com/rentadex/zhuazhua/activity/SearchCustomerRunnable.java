package com.rentadex.zhuazhua.activity;

import android.content.Intent;

class SearchCustomerRunnable implements Runnable {
    final CustomerManagerActivity activity;

    SearchCustomerRunnable(CustomerManagerActivity customerManagerActivity) {
        this.activity = customerManagerActivity;
    }

    @Override
    public void run() {
        // The search text is read when the runnable runs, not when it was posted.
        String phone = this.activity.mSearchEd.getText().toString().trim();
        Intent intent = new Intent(this.activity, BuildCustomActivity1.class);
        intent.putExtra("key_phone", phone);
        // Request code 6002 identifies this result in the activity's onActivityResult.
        this.activity.startActivityForResult(intent, 6002);
    }
}
