/*
 * Connects the order history screen's list and pull-to-refresh views to its fields. bind finds
 * each required view by id in source and casts it into target, and unbind sets both fields back to
 * null.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class OrderHistoryActivity$$ViewBinder<T extends com.rentadex.zhuazhua.activity.OrderHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_history_order_list, "field 'mRecycleHistoryOrderList'");
    target.mRecycleHistoryOrderList = finder.castView(view, R.id.recycle_history_order_list, "field 'mRecycleHistoryOrderList'");
    view = finder.findRequiredView(source, R.id.swip_history_order, "field 'mSwipHistoryOrder'");
    target.mSwipHistoryOrder = finder.castView(view, R.id.swip_history_order, "field 'mSwipHistoryOrder'");
  }

  /**
   * No listeners are set in bind, so clearing the two fields is all unbind does.
   */
  @Override public void unbind(T target) {
    target.mRecycleHistoryOrderList = null;
    target.mSwipHistoryOrder = null;
  }
}
