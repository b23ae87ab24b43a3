/*
 * Looks up each required view of the pet master screen in source and casts it into the matching
 * field of target. It also attaches click listeners to the two slot layouts and the confirm
 * button, each built with this binder and the target. unbind nulls the same seven fields, so the
 * activity stops holding the views.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class DoublePetMasterActivity$$ViewBinder<T extends DoublePetMasterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required lookup: the description string names the field in the error
    // raised when the id is absent, so the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.petmaster_one, "field 'mPetmasterOne'");
    target.mPetmasterOne = finder.castView(view, R.id.petmaster_one, "field 'mPetmasterOne'");
    view = finder.findRequiredView(source, R.id.petmaster_one_layout, "field 'mPetmasterOneLayout' and method 'onClick'");
    target.mPetmasterOneLayout = finder.castView(view, R.id.petmaster_one_layout, "field 'mPetmasterOneLayout'");
    // The listener goes on the looked-up view, the same object just stored in mPetmasterOneLayout.
    view.setOnClickListener(
      new DoublePetMasterSlotOneClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.achivi_one, "field 'mAchiviOne'");
    target.mAchiviOne = finder.castView(view, R.id.achivi_one, "field 'mAchiviOne'");
    view = finder.findRequiredView(source, R.id.petmaster_two, "field 'mPetmasterTwo'");
    target.mPetmasterTwo = finder.castView(view, R.id.petmaster_two, "field 'mPetmasterTwo'");
    view = finder.findRequiredView(source, R.id.petmaster_two_layout, "field 'mPetmasterTwoLayout' and method 'onClick'");
    target.mPetmasterTwoLayout = finder.castView(view, R.id.petmaster_two_layout, "field 'mPetmasterTwoLayout'");
    view.setOnClickListener(
      new DoublePetMasterSlotTwoClickListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.achivi_two, "field 'mAchiviTwo'");
    target.mAchiviTwo = finder.castView(view, R.id.achivi_two, "field 'mAchiviTwo'");
    view = finder.findRequiredView(source, R.id.order_detail_bt, "field 'mOrderDetailBt' and method 'onClick'");
    target.mOrderDetailBt = finder.castView(view, R.id.order_detail_bt, "field 'mOrderDetailBt'");
    // The activity's setupViews later calls setOnClickListener(this) on this same button, which
    // replaces this listener, because ButterKnife.bind runs first in onCreate.
    view.setOnClickListener(
      new DoublePetMasterConfirmClickListener(this,target)
    );
  }

  /**
   * Clears exactly the fields bind set; listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mPetmasterOne = null;
    target.mPetmasterOneLayout = null;
    target.mAchiviOne = null;
    target.mPetmasterTwo = null;
    target.mPetmasterTwoLayout = null;
    target.mAchiviTwo = null;
    target.mOrderDetailBt = null;
  }
}
