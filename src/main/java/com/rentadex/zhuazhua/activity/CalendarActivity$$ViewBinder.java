/*
 * Connects the calendar activity to its layout: bind finds the required day picker view in the
 * source, casts it and stores it in the target's field, and unbind sets that field back to null.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

// Generated code from Butter Knife. Do not modify!
public class CalendarActivity$$ViewBinder<T extends com.rentadex.zhuazhua.activity.CalendarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.day_picker, "field 'mDayPicker'");
    target.mDayPicker = finder.castView(view, R.id.day_picker, "field 'mDayPicker'");
  }

  @Override public void unbind(T target) {
    target.mDayPicker = null;
  }
}
