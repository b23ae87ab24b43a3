/*
 * Wires CommonVerticalActivity's mCommonAdLayout. bind finds the required common_ad_layout view in
 * source and casts it into that field, and unbind sets the field back to null.
 */
package com.rentadex.zhuazhua.activity;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class CommonVerticalActivity$$ViewBinder<T extends CommonVerticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mCommonAdLayout = finder.castView(finder.findRequiredView(source, R.id.common_ad_layout, "field 'mCommonAdLayout'"), R.id.common_ad_layout, "field 'mCommonAdLayout'");
  }

  @Override public void unbind(T target) {
    target.mCommonAdLayout = null;
  }
}
