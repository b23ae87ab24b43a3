/*
 * Binds BuildCustomActivity1's five views and wires both of its buttons to its onClick.
 * ButterKnife.bind in the activity's onCreate runs bind, and ButterKnife.unbind in onDestroy runs
 * unbind, which sets the fields back to null.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class BuildCustomActivity1$$ViewBinder<T extends BuildCustomActivity1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every view here must exist.
    view = finder.findRequiredView(source, R.id.custom_name_ed, "field 'mNameEd'");
    target.mNameEd = finder.castView(view, R.id.custom_name_ed, "field 'mNameEd'");
    view = finder.findRequiredView(source, R.id.custom_phone_ed, "field 'mPhoneEd'");
    target.mPhoneEd = finder.castView(view, R.id.custom_phone_ed, "field 'mPhoneEd'");
    view = finder.findRequiredView(source, R.id.custom_sex_group, "field 'mSexGroup'");
    target.mSexGroup = finder.castView(view, R.id.custom_sex_group, "field 'mSexGroup'");
    view = finder.findRequiredView(source, R.id.custom_save_bt, "field 'mSaveBt' and method 'onClick'");
    target.mSaveBt = finder.castView(view, R.id.custom_save_bt, "field 'mSaveBt'");
    // Save and add-pet both go to the same onClick, which tells them apart by the view it
    // receives.
    view.setOnClickListener(new BuildCustomSaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.custom_add_pet_bt, "field 'mAddPetBt' and method 'onClick'");
    target.mAddPetBt = finder.castView(view, R.id.custom_add_pet_bt, "field 'mAddPetBt'");
    view.setOnClickListener(new BuildCustomAddPetClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mNameEd = null;
    target.mPhoneEd = null;
    target.mSexGroup = null;
    target.mSaveBt = null;
    target.mAddPetBt = null;
  }
}
