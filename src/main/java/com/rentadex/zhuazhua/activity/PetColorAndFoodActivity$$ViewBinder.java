/*
 * Butter Knife view binder for PetColorAndFoodActivity: bind looks up the view with id
 * recyclerView in the given source, casts it and stores it in mRecyclerView, and unbind clears
 * that field again.
 */
package com.rentadex.zhuazhua.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PetColorAndFoodActivity$$ViewBinder<T extends PetColorAndFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding when the layout has no such id, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
