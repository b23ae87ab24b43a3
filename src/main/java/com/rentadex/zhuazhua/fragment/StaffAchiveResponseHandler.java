/*
 * Turns a dispatched staff achievement response into UI state. On error it toasts the message,
 * stops the spinner and hides the breakdown. On completion it parses the payload into
 * StaffAchievementRsp, stores its two lists on the fragment and calls renderAchive.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ResponseDispatcher.Callback;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class StaffAchiveResponseHandler implements Callback {

    final StaffAchiveCallback callback;

    StaffAchiveResponseHandler(StaffAchiveCallback staffCallback) {
        this.callback = staffCallback;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE error, String msg, com.google.protobuf.ByteString payload) {
        Toast.makeText(callback.staffFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
        callback.staffFragment.refreshLayout.setRefreshing(false);
        // Unlike the failure path in StaffAchiveCallback, this leaves the scroll view's visibility
        // as it is.
        callback.staffFragment.addAchiveLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString payload) {
        try {
            SaaSInterfaceProto.StaffAchievementRsp rsp = SaaSInterfaceProto.StaffAchievementRsp
                    .parseFrom(payload);
            // Both lists are assigned before rendering, because renderAchive reads them from the
            // fragment's fields and takes no parameters.
            callback.staffFragment.itemList = rsp.getItemListList();
            callback.staffFragment.groupList = rsp.getStaffGroupList();
            callback.staffFragment.refreshLayout.setRefreshing(false);
            callback.staffFragment.scrollView.setVisibility(View.VISIBLE);
            callback.staffFragment.renderAchive();//渲染一些view

        } catch (Exception e) {
            // Parse or render failures are reported as a failed load.
            e.printStackTrace();
            // If rendering throws after the lists were stored, they stay on the fragment for the
            // next render.
            callback.onStaffAchievementFail(0);
        }
    }
}
