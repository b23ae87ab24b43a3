/*
 * Parses the get-pet-info reply for PetActivity. On success it stores the returned PetInfo and
 * memo list on the activity, calls refreshUI, then hides the empty view. An application error
 * shows a toast and leaves the empty view with the network-error tip and loading stopped.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class PetInfoCallback implements ResponseDispatcher.Callback {
  final PetRequestCallback parent;

  PetInfoCallback(PetRequestCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errorMsg, com.google.protobuf.ByteString extra) {
    ToastHelper.makeText(parent.activity, errorMsg, Toast.LENGTH_SHORT).show();
    parent.activity.mEmpty.setEmptyMessage(R.string.tip_network_error, 0);
    parent.activity.mEmpty.setLoading(false);
  }

  @Override
  public void onComplete(com.google.protobuf.ByteString data) {
    try {
      SaaSInterfaceProto.GetPetInfoRsp infoRsp = SaaSInterfaceProto.GetPetInfoRsp.parseFrom(data);
      // Both fields are replaced from this response, whatever they held before.
      parent.activity.mPetInfo = infoRsp.getPetInfo();
      parent.activity.mPetMemoListList = infoRsp.getPetMemoListList();
      parent.activity.refreshUI();
      parent.activity.mEmpty.setVisibility(View.GONE);
    } catch (Exception e) {
      // On a parse failure the empty view stays visible with the same tip as onError.
      e.printStackTrace();
      parent.activity.mEmpty.setEmptyMessage(R.string.tip_network_error, 0);
      parent.activity.mEmpty.setLoading(false);
    }
  }
}
