/*
 * Store-level counterpart of StaffAchiveCallback, registered by StoreAchiveFragment. Successes are
 * dispatched through StoreAchiveResponseHandler. Failures stop the spinner, reveal the scroll view
 * and toast the network error message for the code.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.engine.ApiCallback.ApiCallbackAdapter;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;

class StoreAchiveCallback extends ApiCallbackAdapter {

    final StoreAchiveFragment fragment;

    StoreAchiveCallback(StoreAchiveFragment storeFragment) {
        this.fragment = storeFragment;
    }

    @Override
    public void onStoreAchievementSuccess(InterfaceProto.ResponseItem response) {
        super.onStoreAchievementSuccess(response);
        new ResponseDispatcher(new StoreAchiveResponseHandler(this)).dispatch(response);
    }

    @Override
    public void onStoreAchievementFail(int errorCode) {
        super.onStoreAchievementFail(errorCode);
        // StoreAchiveResponseHandler also calls this with code 0 when parsing or rendering fails,
        // so both paths turn the spinner off.
        fragment.refreshLayout.setRefreshing(false);
        fragment.scrollView.setVisibility(View.VISIBLE);
        String errorMsg = ErrorMessages.getNetworkErrorMessage(fragment.getActivity(), errorCode);
        ToastHelper.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }
}
