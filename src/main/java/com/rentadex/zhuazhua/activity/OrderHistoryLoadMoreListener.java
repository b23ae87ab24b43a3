/*
 * Scroll listener that loads the next page of the order history list when the end of the list is
 * reached. It reads the footer state to skip a request that is already in progress, then advances
 * the activity's shared pageIndex and loading flag. After that it either marks the footer as the
 * end, or shows a loading footer and asks the history manager for the page that matches how the
 * activity was opened.
 */
package com.rentadex.zhuazhua.activity;

import android.util.Log;
import android.view.View;

import com.rentadex.zhuazhua.adapter.EndlessRecyclerOnScrollListener;
import com.rentadex.zhuazhua.adapter.LoadingFooter;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.data.CommonData;
import com.rentadex.zhuazhua.utils.LoadingFooterUtils;

class OrderHistoryLoadMoreListener extends EndlessRecyclerOnScrollListener {

    OrderHistoryLoadMoreListener(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(View v) {
        super.onLoadMore(v);
        LoadingFooter.State footerState = LoadingFooterUtils
                .getFooterState(activity.mRecycleHistoryOrderList);
        // Returning before the increment keeps pageIndex from skipping a page while a request is
        // still pending.
        if (footerState == LoadingFooter.State.Loading) {
            Log.d("@Cundong", "the state is Loading, just wait..");
            return;
        }

        // The page index and loading flag advance even when reachedEnd is set; in that case only
        // the footer changes.
        activity.pageIndex++;
        activity.loading = true;
        if (activity.reachedEnd) {
            LoadingFooterUtils
                    .setFooterState(activity.mRecycleHistoryOrderList, LoadingFooter.State.TheEnd);
        } else {
            LoadingFooterUtils.showFooter(activity, activity.mRecycleHistoryOrderList, activity.pageSize,
                    LoadingFooter.State.Loading, null);
            // The branches are checked in order: a user's own history, the staff achievement
            // entrance, a store manager, and finally the logged-in staff member's plain list.
            if (activity.mIsUserOrderHistory) {
                activity.historyManager.requestUserOrderList(activity.mUserId, activity.pageIndex);
            } else if (activity.mEntrance == CommonData.ORDER_HISTORY_ACTIVITY.ENTRANCE_STAFF_ACHIVE_FRAGMENT.ordinal()) {
                final int staffid = AccountManager.getInstance().getStaffId();
                // A staff id of zero or below falls back to the logged-in staff id and is written
                // back to the activity, so later pages reuse it.
                if (activity.mStaffId <= 0) {
                    activity.mStaffId = staffid;
                }
                activity.historyManager
                        .requestOrderList(activity.pageIndex, activity.staffServeType, activity.mStaffId,
                                activity.mEntranceRange, activity.mMonthData);
            } else if (activity.mIsStoreManager) {
                activity.historyManager.storelist(activity.pageIndex);
            } else {
                final int staffid = AccountManager.getInstance().getStaffId();
                // The default list passes serve type 0, range 0 and an empty month string.
                activity.historyManager.requestOrderList(activity.pageIndex, 0, staffid, 0, "");
            }
        }
    }
    final OrderHistoryActivity activity;
}
