/*
 * Pull-to-refresh handler that restarts the order history at page 1 and sets the activity's
 * loading flag. It then requests the first page using the same branch order as the load-more
 * listener: user history, staff achievement entrance, store manager, then the logged-in staff
 * member's list. Results arrive through the order list callbacks, which add the data and stop the
 * spinner.
 */
package com.rentadex.zhuazhua.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.data.CommonData;

class OrderHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    OrderHistoryRefreshListener(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.loading = true;
        if (activity.mIsUserOrderHistory) {
            activity.historyManager.requestUserOrderList(activity.mUserId, activity.pageIndex);
        } else if (activity.mEntrance == CommonData.ORDER_HISTORY_ACTIVITY.ENTRANCE_STAFF_ACHIVE_FRAGMENT.ordinal()) {
            final int staffid = AccountManager.getInstance().getStaffId();
            // As in the load-more path, a staff id of zero or below is replaced by the logged-in
            // one and kept on the activity.
            if (activity.mStaffId <= 0) {
                activity.mStaffId = staffid;
            }
            activity.historyManager.requestOrderList(activity.pageIndex, activity.staffServeType,
                    activity.mStaffId, activity.mEntranceRange, activity.mMonthData);
        } else if (activity.mIsStoreManager) {
            activity.historyManager.storelist(activity.pageIndex);
        } else {
            final int staffid = AccountManager.getInstance().getStaffId();
            activity.historyManager.requestOrderList(activity.pageIndex, 0, staffid, 0, "");
        }
    }

    final OrderHistoryActivity activity;
}
