/*
 * Handles a dispatched store achievement response. On error it toasts the server message, stops
 * the spinner and shows the scroll view. On completion it parses the payload into
 * StoreAchievementRsp, stores its staff and store lists on the fragment and calls renderStore.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ResponseDispatcher.Callback;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class StoreAchiveResponseHandler implements Callback {

    final StoreAchiveCallback callback;

    StoreAchiveResponseHandler(StoreAchiveCallback storeCallback) {
        this.callback = storeCallback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE error, String msg, com.google.protobuf.ByteString payload) {
        Toast.makeText(callback.fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
        callback.fragment.refreshLayout.setRefreshing(false);
        callback.fragment.scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString payload) {
        try {
            SaaSInterfaceProto.StoreAchievementRsp rsp = SaaSInterfaceProto.StoreAchievementRsp
                    .parseFrom(payload);
            // Both lists are set before renderStore, which reads them from the fragment's fields.
            callback.fragment.staffList = rsp.getStaffItemListList();
            callback.fragment.storeList = rsp.getStoreItemListList();
            callback.fragment.refreshLayout.setRefreshing(false);
            callback.fragment.renderStore();
        } catch (Exception e) {
            // Parse or render failures are reported as a failed load.
            e.printStackTrace();
            // If rendering throws, the stored lists are not cleared and remain available for the
            // next render.
            callback.onStoreAchievementFail(0);
        }
    }
}
