/*
 * Butter Knife view binder for PetMemoListActivity: bind looks up three required views in the
 * source (the memo list, the swipe refresh layout and the empty-state view), casts each one to its
 * field's type and assigns it.
 */
package com.rentadex.zhuazhua.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.widget.CommonListEmptyView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PetMemoListActivity$$ViewBinder<T extends PetMemoListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.memo_list, "field 'memoList'");
    target.memoList = finder.castView(view, R.id.memo_list, "field 'memoList'");
    view = finder.findRequiredView(source, R.id.swip, "field 'swip'");
    target.swip = finder.castView(view, R.id.swip, "field 'swip'");
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = finder.castView(view, R.id.empty, "field 'mEmpty'");
  }

  /**
   * Clears all three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.memoList = null;
    target.swip = null;
    target.mEmpty = null;
  }
}
