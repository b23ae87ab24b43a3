/*
 * Handles a tap on a pet in PetListActivity by returning it to the caller. The pet's id, name,
 * type and owner id, plus the activity's mUserPhone, go into a CreateOrderInfo sent as the
 * RESULT_OK extra "key_user_info", and then the list closes.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.adapter.RecyclerItemView;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.zhuazhua.protocol.CommonDataProto;

class PetSelectClickListener implements RecyclerItemView.OnItemClickListener {
  final PetListActivity activity;

  PetSelectClickListener(PetListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, int position) {
    CommonDataProto.PetInfo item = activity.mAdapter.getItem(position);
    // A pet whose weight is zero or negative cannot be chosen, so the tap is ignored and the list
    // stays open.
    if (item.getPetWeightNew() <= 0) {
      return;
    }
    String petNickName = item.getNickName();
    int petType = item.getPetType();
    long petId = item.getPetId();
    long userId = item.getUserId();
    Intent result = new Intent();
    CreateOrderInfo info = new CreateOrderInfo();
    info.petId = petId;
    info.petName = petNickName;
    info.userId = userId;
    info.petType = petType;
    info.phone = activity.mUserPhone;
    result.putExtra("key_user_info",info);
    activity.setResult(Activity.RESULT_OK, result);
    activity.finish();
  }
}
