package com.rentadex.zhuazhua.adapter;

/**
 * The row-tap listener of the adapters under its other name.
 */
public interface ItemClickListener extends RecyclerItemView.OnItemClickListener {
}
