/*
 * Binds and clears the three views of a YuYueTimeActivity in the ButterKnife ViewBinder form. bind
 * looks up the tab layout, the pager and the stick_nav layout by id, failing if any is missing,
 * and casts each one into its field; unbind resets all three to null.
 */
package com.rentadex.zhuazhua.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class YuYueTimeActivity$$ViewBinder<T extends YuYueTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_tab, "field 'mTb'");
    target.mTb = finder.castView(view, R.id.time_tab, "field 'mTb'");
    view = finder.findRequiredView(source, R.id.time_vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.time_vp, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.stick_nav, "field 'mStickNav'");
    target.mStickNav = finder.castView(view, R.id.stick_nav, "field 'mStickNav'");
  }

  @Override public void unbind(T target) {
    target.mTb = null;
    target.mVp = null;
    target.mStickNav = null;
  }
}
