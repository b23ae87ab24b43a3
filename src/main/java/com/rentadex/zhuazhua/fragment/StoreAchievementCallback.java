/*
 * Receives the outcome of a store achievement request. A success hands the response to
 * StoreAchievementResponseHandler through a ResponseDispatcher. A failure stops the refresh
 * spinner, shows the scroll view and toasts the network error message for the code.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;

class StoreAchievementCallback extends ApiCallback.ApiCallbackAdapter{
    final StoreHistoryAchiveFragment fragment;

    StoreAchievementCallback(StoreHistoryAchiveFragment owner){
        super();
        this.fragment = owner;
    }

    public void onStoreAchievementSuccess(InterfaceProto.ResponseItem responseItem) {
        super.onStoreAchievementSuccess(responseItem);
        new ResponseDispatcher(new StoreAchievementResponseHandler(this)).dispatch(responseItem);
    }

    public void onStoreAchievementFail(int errorCode) {
        super.onStoreAchievementFail(errorCode);
        // Stopping the spinner and showing the content lets the user retry by pulling again. The
        // response handler also calls this method, with code 0, when parsing or rendering throws.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.scrollView.setVisibility(View.VISIBLE);
        String msg = ErrorMessages.getNetworkErrorMessage(this.fragment.getActivity(), errorCode);
        ToastHelper.makeText(this.fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
