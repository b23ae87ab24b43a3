/*
 * Receives PetActivity's pet network results and routes each one. A transport failure for get, add
 * or update is turned into a message through ErrorMessages and shown as a toast. Each success
 * hands the response to a ResponseDispatcher with the matching callback (PetInfoCallback,
 * AddPetCallback or UpdatePetCallback), which can still report an application error carried inside
 * the response. Those callbacks reach the activity through this object's activity field.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.PetCallback;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;

class PetRequestCallback extends PetCallback.PetCallbackAdapter {
  final PetActivity activity;

  PetRequestCallback(PetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGetPetInfoSuccess(InterfaceProto.ResponseItem response) {
    super.onGetPetInfoSuccess(response);
    new ResponseDispatcher(new PetInfoCallback(this)).dispatch(response);
  }

  @Override
  public void onGetPetInfoFail(int errorCode) {
    super.onGetPetInfoFail(errorCode);
    String errorMsg = ErrorMessages.getNetworkErrorMessage(activity, errorCode);
    ToastHelper.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    // The network-error tip is set first, then the empty view's setLoading(false) is called.
    activity.mEmpty.setEmptyMessage(R.string.tip_network_error, 0);
    activity.mEmpty.setLoading(false);
  }

  @Override
  public void onAddPetSuccess(InterfaceProto.ResponseItem response) {
    // Unlike the other success handlers, this one does not call the superclass method first.
    new ResponseDispatcher(new AddPetCallback(this)).dispatch(response);
  }

  @Override
  public void onAddPetFail(int errorCode) {
    super.onAddPetFail(errorCode);
    String errorMsg = ErrorMessages.getNetworkErrorMessage(activity, errorCode);
    ToastHelper.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    // Add and update failures dismiss the progress dialog, while the get-info failure updates the
    // empty view instead.
    activity.getProgressDlg().dismiss();
  }

  @Override
  public void onUpdatePetSuccess(InterfaceProto.ResponseItem response) {
    super.onUpdatePetSuccess(response);
    new ResponseDispatcher(new UpdatePetCallback(this)).dispatch(response);
  }

  @Override
  public void onUpdatePetFail(int errorCode) {
    super.onUpdatePetFail(errorCode);
    String errorMsg = ErrorMessages.getNetworkErrorMessage(activity, errorCode);
    ToastHelper.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    activity.getProgressDlg().dismiss();
  }
}
