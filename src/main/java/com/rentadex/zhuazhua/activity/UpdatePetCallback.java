/*
 * Handles the update-pet reply for PetActivity. An application error shows its message and closes
 * the progress dialog. A parsed UpdatePetResponse stores the returned PetInfo on the activity,
 * closes the dialog and finishes without setting an activity result.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class UpdatePetCallback implements ResponseDispatcher.Callback {
  final PetRequestCallback parent;

  UpdatePetCallback(PetRequestCallback parent) {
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
      SaaSInterfaceProto.UpdatePetResponse response = SaaSInterfaceProto.UpdatePetResponse.parseFrom(data);
      parent.activity.mPetInfo = response.getPetInfo();
      parent.activity.getProgressDlg().dismiss();
      parent.activity.finish();
    } catch (Exception e) {
      // A parse failure is only logged, so the dialog stays up and the activity remains open.
      e.printStackTrace();
    }
  }
}
