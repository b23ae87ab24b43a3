/*
 * Butter Knife view binder for PetListActivity: bind finds the pet_list_recycle view in the
 * source, casts it and assigns mPetListRecycle, and unbind sets that field back to null.
 */
package com.rentadex.zhuazhua.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class PetListActivity$$ViewBinder<T extends PetListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pet_list_recycle, "field 'mPetListRecycle'");
    target.mPetListRecycle = finder.castView(view, R.id.pet_list_recycle, "field 'mPetListRecycle'");
  }

  @Override public void unbind(T target) {
    target.mPetListRecycle = null;
  }
}
