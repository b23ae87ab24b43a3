/*
 * Copies the views with ids store_tab and store_vp into StoreActivity's mStoreTab and mStoreVp
 * fields, casting each to the field's type; findRequiredView fails when a view is absent. unbind
 * sets both fields back to null.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class StoreActivity$$ViewBinder<T extends StoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_tab, "field 'mStoreTab'");
    target.mStoreTab = finder.castView(view, R.id.store_tab, "field 'mStoreTab'");
    view = finder.findRequiredView(source, R.id.store_vp, "field 'mStoreVp'");
    target.mStoreVp = finder.castView(view, R.id.store_vp, "field 'mStoreVp'");
  }

  @Override public void unbind(T target) {
    target.mStoreTab = null;
    target.mStoreVp = null;
  }
}
