/*
 * Handles the reply to a memo-list page request for PetMemoListActivity. An application error is
 * shown as a toast and as the empty view's text, stops the loading and refresh spinners, and sets
 * the list footer to its network-error state. A parsed GetPetMemoRsp replaces mPetMemoListList
 * with the returned page, stops the refresh spinner and passes the page to addData.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.adapter.LoadingFooter;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.LoadingFooterUtils;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class MemoListResponseCallback implements ResponseDispatcher.Callback {
  final PetMemoListActivity.MemoListCallback listener;

  MemoListResponseCallback(PetMemoListActivity.MemoListCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onError(ErrProto.APP_ERROR_CODE appErrorCode, String errorMsg, com.google.protobuf.ByteString extra) {
    ToastHelper.makeText(listener.activity, errorMsg, Toast.LENGTH_SHORT).show();
    listener.activity.mEmpty.setEmptyText(errorMsg);
    listener.activity.mEmpty.setLoading(false);
    listener.activity.swip.setRefreshing(false);
    LoadingFooterUtils.setFooterState(listener.activity.memoList, LoadingFooter.State.NetWorkError);
  }

  @Override
  public void onComplete(com.google.protobuf.ByteString data) {
    try {
      SaaSInterfaceProto.GetPetMemoRsp response = SaaSInterfaceProto.GetPetMemoRsp.parseFrom(data);
      // The field is overwritten with this page alone, not appended to.
      listener.activity.mPetMemoListList = response.getPetMemoListList();
      listener.activity.swip.setRefreshing(false);
      listener.activity.addData(listener.activity.mPetMemoListList);
    } catch (InvalidProtocolBufferException e) {
      // A malformed payload is only logged, so setRefreshing(false) and addData are skipped.
      e.printStackTrace();
    }
  }
}
