/*
 * getItemType may use the position or the item; getLayoutId must accept every type it returns.
 */
package com.rentadex.zhuazhua.adapter;

/**
 * Lets one BaseRecyclerAdapter show rows of several layouts: each item gets a view type, and
 * each view type a layout.
 */
public interface ItemViewTypeSupport<T> {
    int getLayoutId(int viewType);

    int getItemType(int position, T item);
}
