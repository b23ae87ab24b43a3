/*
 * Turns a dispatched home-page response into updates on HomeOrderFragment, which it reaches
 * through owner.fragment. onError shows the given message, stops the spinner and shows the list,
 * leaving the data lists unchanged. onComplete parses a GetIndexRsp, copies its order groups and
 * both achievement lists into the fragment, then calls refreshOrders. A parse failure goes to the
 * owner's failure handler.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.Toast;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

class HomeOrderResponseCallback implements ResponseDispatcher.Callback {

    final HomeOrderFragment.OrderListCallback owner;

    HomeOrderResponseCallback(HomeOrderFragment.OrderListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String msg, ByteString errorBody) {
        ToastHelper.makeText(owner.fragment.activity, msg, Toast.LENGTH_SHORT).show();
        owner.fragment.refreshLayout.setRefreshing(false);
        owner.fragment.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(ByteString data) {
        SaaSInterfaceProto.GetIndexRsp getIndexRsp;
        try {
            // data carries the GetIndexRsp payload.
            getIndexRsp = SaaSInterfaceProto.GetIndexRsp.parseFrom(data);
            List<SaaSProto.ServiceOrderGroup> orderGroupList = getIndexRsp.getOrderGroupListList();
            // The lists are cleared and refilled in place. With an empty response, refreshOrders
            // then empties the adapter.
            owner.fragment.serviceOrderGroups.clear();
            owner.fragment.serviceOrderGroups.addAll(orderGroupList);
            List<SaaSProto.AchievementItem> staffAchievementList = getIndexRsp.getStaffAchievementListList();
            List<SaaSProto.AchievementItem> storeAchievementList = getIndexRsp.getStoreAchievementListList();
            owner.fragment.storeAchievements.clear();
            owner.fragment.storeAchievements.addAll(storeAchievementList);
            owner.fragment.staffAchievements.clear();
            owner.fragment.staffAchievements.addAll(staffAchievementList);
            // The lists are filled before refreshOrders runs, because it reads all three to fill
            // the tiles and the adapter.
            owner.fragment.refreshLayout.setRefreshing(false);
            owner.fragment.listView.setVisibility(View.VISIBLE);
            owner.fragment.refreshOrders();
        } catch (InvalidProtocolBufferException e) {

            // A payload that fails to parse leaves the lists as they were and is reported as a
            // failed load.
            e.printStackTrace();
            // With errorId 0 the failure path shows the ErrorMessages text for 0, stops the
            // spinner and shows the list.
            owner.onGetHomePageOrderListFail(0);
        }
    }
}
