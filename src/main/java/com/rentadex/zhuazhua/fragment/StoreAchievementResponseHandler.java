/*
 * Turns a dispatched store achievement response into fragment state. On success it parses
 * StoreAchievementRsp, stores the staff, store group and store item lists on the fragment, stops
 * the refresh and renders. On a server error it toasts the message, stops the refresh and shows
 * the scroll view.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class StoreAchievementResponseHandler implements ResponseDispatcher.Callback {
    final StoreAchievementCallback callback;

    StoreAchievementResponseHandler(StoreAchievementCallback storeAchievementCallback) {
        this.callback = storeAchievementCallback;
    }

    public void onError(ErrProto.APP_ERROR_CODE errorCode, String message, com.google.protobuf.ByteString data) {
        Toast.makeText(this.callback.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        this.callback.fragment.swipeRefresh.setRefreshing(false);
        this.callback.fragment.scrollView.setVisibility(View.VISIBLE);
    }

    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            final SaaSInterfaceProto.StoreAchievementRsp rsp = SaaSInterfaceProto.StoreAchievementRsp.parseFrom(data);
            // All three lists are set before renderAchievements runs, because it reads them from
            // these fragment fields.
            this.callback.fragment.staffItems = rsp.getStaffItemListList();
            this.callback.fragment.storeGroups = rsp.getStoreGroupList();
            this.callback.fragment.storeItems = rsp.getStoreItemListList();
            this.callback.fragment.swipeRefresh.setRefreshing(false);
            this.callback.fragment.renderAchievements();
            return;
        }catch (Exception ex){
            // A parse or render failure is reported as a failed load.
            ex.printStackTrace();
            this.callback.onStoreAchievementFail(0);
        }
    }
}
