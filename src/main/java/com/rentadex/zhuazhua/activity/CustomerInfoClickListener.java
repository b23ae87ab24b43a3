/*
 * Opens UserInfoActivity for the customer whose id and phone are held in CustomerManagerActivity's
 * mUserId and mPhone. It uses the same "KEY_USER" Param and "show_done" false extras as a contact
 * row click.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

class CustomerInfoClickListener implements View.OnClickListener {
    final CustomerManagerActivity activity;

    CustomerInfoClickListener(CustomerManagerActivity customerManagerActivity) {
        this.activity = customerManagerActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, UserInfoActivity.class);
        UserInfoActivity.Param param = new UserInfoActivity.Param();
        param.userId = this.activity.mUserId;
        param.phone = this.activity.mPhone;
        intent.putExtra("KEY_USER", param);
        intent.putExtra("show_done", false);
        this.activity.startActivity(intent);
    }
}
