/*
 * Wires the operating-time screen's views to its fields and click handlers, and clears those
 * fields again. bind looks up each required view by id in source and casts it into the matching
 * field of target. The save button and both time rows each get their own listener object, built
 * from this binder and the target. unbind nulls the same five fields so the activity holds no view
 * references afterwards.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class OperatingtimesettingActivity$$ViewBinder<T extends com.rentadex.zhuazhua.activity.OperatingtimesettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_end, "field 'mTimeEnd'");
    target.mTimeEnd = finder.castView(view, R.id.time_end, "field 'mTimeEnd'");
    view = finder.findRequiredView(source, R.id.time_start, "field 'mTimeStart'");
    target.mTimeStart = finder.castView(view, R.id.time_start, "field 'mTimeStart'");
    view = finder.findRequiredView(source, R.id.order_detail_bt, "field 'mOrderDetailBt' and method 'onClick'");
    target.mOrderDetailBt = finder.castView(view, R.id.order_detail_bt, "field 'mOrderDetailBt'");
    view.setOnClickListener(new OperatingTimeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.time_layout_end, "field 'mTimeLayoutEnd' and method 'onClick'");
    target.mTimeLayoutEnd = finder.castView(view, R.id.time_layout_end, "field 'mTimeLayoutEnd'");
    view.setOnClickListener(new OperatingTimeEndClickListener(this, target));
    view = finder.findRequiredView(source, R.id.time_layout_start, "field 'mTimeLayoutStart' and method 'onClick'");
    target.mTimeLayoutStart = finder.castView(view, R.id.time_layout_start, "field 'mTimeLayoutStart'");
    view.setOnClickListener(new OperatingTimeStartClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the listeners installed in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTimeEnd = null;
    target.mTimeStart = null;
    target.mOrderDetailBt = null;
    target.mTimeLayoutEnd = null;
    target.mTimeLayoutStart = null;
  }
}
