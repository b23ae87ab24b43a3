/*
 * Retry button handler that restarts memo loading from page 1; unlike pull-to-refresh, it also
 * puts the empty view back into its loading state before the request.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

class MemoRetryClickListener implements View.OnClickListener {
  final PetMemoListActivity activity;

  MemoRetryClickListener(PetMemoListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.mCurrentPage = 1;
    activity.mLoading = true;
    activity.mEmpty.showLoading();
    activity.mPresenter.getPetMemoList(activity.mPetId, activity.mCurrentPage, activity.mPageSize);
  }
}
