/*
 * Opens UserInfoActivity for the tapped contact row. It passes a UserInfoActivity.Param with the
 * row user's id and phone under "KEY_USER" and sets "show_done" to false. ContactListAdapter
 * attaches one to each row's root view, and the adapter's activity starts the screen.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

import com.zhuazhua.protocol.ModelPROTO;

class ContactItemClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    final ModelPROTO.UserModel user;

    ContactItemClickListener(ContactListAdapter contactListAdapter, ModelPROTO.UserModel userModel) {
        this.adapter = contactListAdapter;
        this.user = userModel;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, UserInfoActivity.class);
        UserInfoActivity.Param param = new UserInfoActivity.Param();
        param.userId = this.user.getUserId();
        param.phone = this.user.getPhone();
        intent.putExtra("KEY_USER", param);
        intent.putExtra("show_done", false);
        this.adapter.activity.startActivity(intent);
    }
}
