/*
 * Connects the capacity screen to its layout: bind finds the required tab strip and view pager,
 * casts each and stores it in the target's field, and unbind sets both fields back to null.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

// Generated code from Butter Knife. Do not modify!
public class CapacityActivity$$ViewBinder<T extends com.rentadex.zhuazhua.activity.CapacityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab_tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
  }

  @Override public void unbind(T target) {
    target.mTab = null;
    target.mVp = null;
  }
}
