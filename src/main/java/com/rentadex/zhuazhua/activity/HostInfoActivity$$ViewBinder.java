package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class HostInfoActivity$$ViewBinder<T extends HostInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_ed, "field 'mSearchEd'");
    target.mSearchEd = finder.castView(view, R.id.search_ed, "field 'mSearchEd'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout' and method 'onClick'");
    target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");
    view.setOnClickListener(new HostInfoSearchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.clear_img, "field 'mClearImg' and method 'onClick'");
    target.mClearImg = finder.castView(view, R.id.clear_img, "field 'mClearImg'");
    view.setOnClickListener(new HostInfoClearClickListener(this, target));
    view = finder.findRequiredView(source, R.id.local_contacts_layout, "field 'mLocalContactsLayout'");
    target.mLocalContactsLayout = finder.castView(view, R.id.local_contacts_layout, "field 'mLocalContactsLayout'");
    view = finder.findRequiredView(source, R.id.contacts_layout, "field 'mContactLayout' and method 'onClick'");
    target.mContactLayout = finder.castView(view, R.id.contacts_layout, "field 'mContactLayout'");
    view.setOnClickListener(new HostInfoContactClickListener(this, target));
    view = finder.findRequiredView(source, R.id.head_img, "field 'mHeadImg'");
    target.mHeadImg = finder.castView(view, R.id.head_img, "field 'mHeadImg'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.user_name, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'mUserPhoneTv'");
    target.mUserPhoneTv = finder.castView(view, R.id.user_phone, "field 'mUserPhoneTv'");
    view = finder.findRequiredView(source, R.id.order_detail_bt, "field 'mDoneBt' and method 'onClick'");
    target.mDoneBt = finder.castView(view, R.id.order_detail_bt, "field 'mDoneBt'");
    view.setOnClickListener(new HostInfoDoneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.add_vip_merber_layout, "field 'mAddVipLayout'");
    target.mAddVipLayout = finder.castView(view, R.id.add_vip_merber_layout, "field 'mAddVipLayout'");
    view = finder.findRequiredView(source, R.id.hint_add_vip, "field 'mHintTv'");
    target.mHintTv = finder.castView(view, R.id.hint_add_vip, "field 'mHintTv'");
    view = finder.findRequiredView(source, R.id.add_vip_merber, "field 'mAddBt' and method 'onClick'");
    target.mAddBt = finder.castView(view, R.id.add_vip_merber, "field 'mAddBt'");
    view.setOnClickListener(new HostInfoAddVipClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mSearchEd = null;
    target.mSearchLayout = null;
    target.mClearImg = null;
    target.mLocalContactsLayout = null;
    target.mContactLayout = null;
    target.mHeadImg = null;
    target.mUserNameTv = null;
    target.mUserPhoneTv = null;
    target.mDoneBt = null;
    target.mAddVipLayout = null;
    target.mHintTv = null;
    target.mAddBt = null;
  }
}
