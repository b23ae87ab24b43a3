/*
 * Parses the get-user-info reply for PetListActivity and loads the user's pets into the list
 * adapter; an application error only shows a toast and leaves the list as it was.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class UserInfoCallback implements ResponseDispatcher.Callback {
  final PetListActivity.PetListCallback listener;

  UserInfoCallback(PetListActivity.PetListCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errorMsg, com.google.protobuf.ByteString extra) {
    ToastHelper.makeText(listener.activity, errorMsg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onComplete(com.google.protobuf.ByteString data) {
    try {
      SaaSInterfaceProto.GetUserInfoRsp response = SaaSInterfaceProto.GetUserInfoRsp.parseFrom(data);
      // The pets come from the UserModel inside the response, and mPetsList is replaced by that
      // list, which is then handed to the adapter's setData.
      listener.activity.mPetsList = response.getUserModel().getPetsList();
      listener.activity.mAdapter.notifyDataSetChanged();
      listener.activity.mAdapter.setData(listener.activity.mPetsList);
    } catch (InvalidProtocolBufferException e) {
      // A malformed payload is only logged, and the adapter keeps its previous data.
      e.printStackTrace();
    }
  }
}
