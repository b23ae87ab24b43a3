/*
 * Checks the list only when scrolling stops and fires onLoadMore if the last visible row is the
 * adapter's last row; other layout managers are ignored.
 */
package com.rentadex.zhuazhua.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadMore when a list with a LinearLayoutManager comes to rest with its last row in view.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int total = layoutManager.getItemCount();
        // With 20 items and row 19 visible, 19 >= 19 loads more. The child-count check stops an
        // empty list from firing, where the position is -1 and the total is 0.
        if (layoutManager.getChildCount() > 0 && lastVisible >= total - 1) {
            onLoadMore(recyclerView);
        }
    }

    /**
     * The list reached its end; subclasses load the next page.
     */
    public void onLoadMore(View view) {
    }
}
