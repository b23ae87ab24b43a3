/*
 * Handles the add button on a contact row by opening CreateOrderActivity with a
 * DetailOrderActivity.Param under the extra "key_add_info". The Param carries the clicked user's
 * phone and id, plus the first pet's id and nickname when those are present. ContactListAdapter
 * creates one listener per bound row, and the adapter's activity field is both the Intent context
 * and the screen that starts it.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.ModelPROTO;

import java.util.List;

class AddVipClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    final ModelPROTO.UserModel user;

    AddVipClickListener(ContactListAdapter contactListAdapter, ModelPROTO.UserModel userModel) {
        this.adapter = contactListAdapter;
        this.user = userModel;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, CreateOrderActivity.class);
        DetailOrderActivity.Param param = new DetailOrderActivity.Param();
        param.userPhone = this.user.getPhone();
        param.userId = this.user.getUserId();
        List<CommonDataProto.PetInfo> petsList = this.user.getPetsList();
        if (petsList.size() > 0) {
            CommonDataProto.PetInfo petInfo = petsList.get(0);
            // Only the first pet is read. A pet id of 0 or below, or an empty nickname, is left
            // unset, so CreateOrderActivity gets the Param's default for that field.
            if (petInfo.getPetId() > 0) {
                param.petId = petInfo.getPetId();
            }
            if (!TextUtils.isEmpty(petInfo.getNickName())) {
                param.petName = petInfo.getNickName();
            }
        }
        intent.putExtra("key_add_info", param);
        this.adapter.activity.startActivity(intent);
    }
}
