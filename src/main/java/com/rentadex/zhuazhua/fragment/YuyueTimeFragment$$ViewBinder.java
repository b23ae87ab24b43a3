/*
 * Binds YuyueTimeFragment's grid and swipe layout by id. It fails with the quoted field name if
 * either view is missing and casts each one to its field type; unbind clears both fields.
 */
package com.rentadex.zhuazhua.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class YuyueTimeFragment$$ViewBinder<T extends YuyueTimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_list, "field 'mTimeList'");
    target.mTimeList = finder.castView(view, R.id.time_list, "field 'mTimeList'");
    view = finder.findRequiredView(source, R.id.time_swip, "field 'mTimeSwip'");
    target.mTimeSwip = finder.castView(view, R.id.time_swip, "field 'mTimeSwip'");
  }

  @Override public void unbind(T target) {
    target.mTimeList = null;
    target.mTimeSwip = null;
  }
}
