/*
 * Handles the server reply to an add-pet request from PetActivity, reached through
 * PetRequestCallback. An application error shows its message and closes the progress dialog. On
 * success it parses AddPetResponse and stores the new pet id on the activity. It then packs the
 * user id, pet id, nickname and pet type into a CreateOrderInfo, returns it as the RESULT_OK extra
 * "key_user_info" and finishes.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class AddPetCallback implements ResponseDispatcher.Callback {
  final PetRequestCallback parent;

  AddPetCallback(PetRequestCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errorMsg, com.google.protobuf.ByteString extra) {
    ToastHelper.makeText(parent.activity, errorMsg, Toast.LENGTH_SHORT).show();
    parent.activity.getProgressDlg().dismiss();
  }

  @Override
  public void onComplete(com.google.protobuf.ByteString data) {
    try {
      SaaSInterfaceProto.AddPetResponse response = SaaSInterfaceProto.AddPetResponse.parseFrom(data);
      parent.activity.mPetId = response.getPetId();
      CreateOrderInfo info = new CreateOrderInfo();
      info.userId = response.getPetInfo().getUserId();
      info.petId = response.getPetId();
      info.petName = response.getPetInfo().getNickName();
      info.petType = response.getPetInfo().getPetType();
      Intent result = new Intent();
      result.putExtra("key_user_info", info);
      parent.activity.setResult(Activity.RESULT_OK, result);
      parent.activity.finish();
    } catch (Exception e) {
      // A parse failure is only logged, so the progress dialog is not dismissed and the activity
      // neither sets a result nor finishes.
      e.printStackTrace();
    }
  }
}
