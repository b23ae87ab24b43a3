/*
 * Holds the row-tap callback, which BaseRecyclerAdapter's click listener calls with the row's
 * adapter position.
 */
package com.rentadex.zhuazhua.adapter;

import android.view.View;

/**
 * Row of a BaseRecyclerAdapter list.
 */
public interface RecyclerItemView {

    /**
     * Told of a tap on a row, with the row's position in the list.
     */
    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
