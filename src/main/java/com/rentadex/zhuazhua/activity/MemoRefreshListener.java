/*
 * Pull-to-refresh handler that resets paging to page 1, marks loading, and requests the first memo
 * page for mPetId at the current page size.
 */
package com.rentadex.zhuazhua.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class MemoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final PetMemoListActivity activity;

  MemoRefreshListener(PetMemoListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.mCurrentPage = 1;
    activity.mLoading = true;
    activity.mPresenter.getPetMemoList(activity.mPetId, activity.mCurrentPage, activity.mPageSize);
  }
}
