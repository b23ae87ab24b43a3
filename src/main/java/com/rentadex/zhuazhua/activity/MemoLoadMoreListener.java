/*
 * Scroll listener that requests the next memo page when the list reaches its end. The footer state
 * blocks overlapping requests. mCurrentPage and mLoading are shared with the refresh and retry
 * listeners, and mNoMore switches the footer to its end state in place of a request.
 */
package com.rentadex.zhuazhua.activity;

import android.util.Log;
import android.view.View;

import com.rentadex.zhuazhua.adapter.EndlessRecyclerOnScrollListener;
import com.rentadex.zhuazhua.adapter.LoadingFooter;
import com.rentadex.zhuazhua.utils.LoadingFooterUtils;

class MemoLoadMoreListener extends EndlessRecyclerOnScrollListener {
  final PetMemoListActivity activity;

  MemoLoadMoreListener(PetMemoListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadMore(View currentView) {
    super.onLoadMore(currentView);
    LoadingFooter.State state = LoadingFooterUtils.getFooterState(activity.memoList);
    // While a page is still loading, the method returns before the page counter is touched.
    if (state == LoadingFooter.State.Loading) {
      Log.d("@Marlow", "the state is Loading, just wait..");
      return;
    }
    // The page is advanced before the request, so getPetMemoList fetches the next page.
    activity.mCurrentPage++;
    activity.mLoading = true;
    if (activity.mNoMore) {
      LoadingFooterUtils.setFooterState(activity.memoList, LoadingFooter.State.TheEnd);
    } else {
      // The footer shows its loading state for mPageSize, then the request goes out with the
      // advanced page number.
      LoadingFooterUtils.showFooter(activity, activity.memoList, activity.mPageSize, LoadingFooter.State.Loading, null);
      activity.mPresenter.getPetMemoList(activity.mPetId, activity.mCurrentPage, activity.mPageSize);
    }
  }

}
