/*
 * Handles the dispatcher's result for staff achievement. onError toasts the server's message and
 * stops refreshing without touching the scroll view. onComplete decodes a StaffAchievementRsp,
 * stores its items on the fragment, stops refreshing, shows the scroll view and renders.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class StaffAchievementParser implements ResponseDispatcher.Callback {
    final StaffAchievementCallback owner;

    StaffAchievementParser(StaffAchievementCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE code, String data, com.google.protobuf.ByteString extra) {
        Toast.makeText(owner.owner.getActivity(), data, Toast.LENGTH_SHORT).show();
        owner.owner.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            // If parsing throws, the list stays unchanged and the failure is reported as a failed
            // load.
            SaaSInterfaceProto.StaffAchievementRsp rsp = SaaSInterfaceProto.StaffAchievementRsp.parseFrom(data);
            // The items are stored before renderAchievements runs, and the spinner and view
            // updates happen only after a full parse.
            owner.owner.achievementItems = rsp.getItemListList();
            owner.owner.swipeRefresh.setRefreshing(false);
            owner.owner.scrollView.setVisibility(View.VISIBLE);
            owner.owner.renderAchievements();
        } catch (Exception err) {
            err.printStackTrace();
            // Code 0 is passed to the fail path, which turns it into a message through
            // ErrorMessages.
            owner.onStaffAchievementFail(0);
        }
    }
}
