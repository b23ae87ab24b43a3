/*
 * Binds the views of a UserInfoActivity to its fields and clears them again, in the ButterKnife
 * ViewBinder form. bind looks up each id in the source through the finder, which fails when a
 * required view is missing, and then casts the view to the field's type. The quoted string names
 * the field in that error text. unbind sets the same thirteen fields back to null, so the activity
 * drops its view references.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.widget.CustomScrollView;
import com.rentadex.zhuazhua.widget.IconTextView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one required view and casts it into its field, and the single view
   * local is reused from pair to pair. Each lookup stands alone, so the order of the pairs does
   * not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'mHeadImg'");
    target.mHeadImg = finder.castView(view, R.id.head_img, "field 'mHeadImg'");
    view = finder.findRequiredView(source, R.id.host_name, "field 'mHostName'");
    target.mHostName = finder.castView(view, R.id.host_name, "field 'mHostName'");
    view = finder.findRequiredView(source, R.id.host_phone_num, "field 'mHostPhoneNum'");
    target.mHostPhoneNum = finder.castView(view, R.id.host_phone_num, "field 'mHostPhoneNum'");
    view = finder.findRequiredView(source, R.id.pet_add_layout, "field 'mPetAddLayout'");
    target.mPetAddLayout = finder.castView(view, R.id.pet_add_layout, "field 'mPetAddLayout'");
    view = finder.findRequiredView(source, R.id.add_vip_bt, "field 'mAddVipBt'");
    target.mAddVipBt = finder.castView(view, R.id.add_vip_bt, "field 'mAddVipBt'");
    // The order_detail_bt id is bound to mDone; here the field name differs from the id.
    view = finder.findRequiredView(source, R.id.order_detail_bt, "field 'mDone'");
    target.mDone = finder.castView(view, R.id.order_detail_bt, "field 'mDone'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.buttom1, "field 'mButtom1'");
    target.mButtom1 = finder.castView(view, R.id.buttom1, "field 'mButtom1'");
    view = finder.findRequiredView(source, R.id.user_history_order_layout, "field 'mHistoryOrderLayout'");
    target.mHistoryOrderLayout = finder.castView(view, R.id.user_history_order_layout, "field 'mHistoryOrderLayout'");
    view = finder.findRequiredView(source, R.id.order_phone_num, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.order_phone_num, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name_tv, "field 'mUserName'");
    // orderDesc and orderDesc_icon are the history summary text and its icon, which refreshUI in
    // the activity sets.
    view = finder.findRequiredView(source, R.id.orderDesc, "field 'mOrderNumDesc'");
    target.mOrderNumDesc = finder.castView(view, R.id.orderDesc, "field 'mOrderNumDesc'");
    view = finder.findRequiredView(source, R.id.orderDesc_icon, "field 'mOrderNumDescIcon'");
    target.mOrderNumDescIcon = finder.castView(view, R.id.orderDesc_icon, "field 'mOrderNumDescIcon'");
  }

  /**
   * Must clear the same fields that bind sets; a field bound above but left out here would keep
   * its view referenced.
   */
  @Override public void unbind(T target) {
    target.mHeadImg = null;
    target.mHostName = null;
    target.mHostPhoneNum = null;
    target.mPetAddLayout = null;
    target.mAddVipBt = null;
    target.mDone = null;
    target.mScrollView = null;
    target.mButtom1 = null;
    target.mHistoryOrderLayout = null;
    target.mPhoneTv = null;
    target.mUserName = null;
    target.mOrderNumDesc = null;
    target.mOrderNumDescIcon = null;
  }
}
