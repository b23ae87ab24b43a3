/*
 * Connects a CustomerManagerActivity's annotated view fields to the views of its layout and
 * detaches them again. bind looks up each id with findRequiredView, which fails with the given
 * description if the view is absent, then casts it to the field's type with castView. Four views,
 * order_detail_bt, search_layout, create_order_bt and add_vip_merber, also receive their own click
 * listener built from this binder and the target. unbind nulls all fourteen fields but leaves
 * those click listeners on the views.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class CustomerManagerActivity$$ViewBinder<T extends CustomerManagerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // For a view that also has a click handler the found view is kept in view, so the same
        // instance is both stored in the field and given the listener.
        view = finder.findRequiredView(source,R.id.order_detail_bt,"field 'mOrderDetailBt' and method 'onClick'");
        target.mOrderDetailBt = finder.castView(view,R.id.order_detail_bt,"field 'mOrderDetailBt'");
        view.setOnClickListener(new CustomerManagerNewCustomerClickListener(this,target));
        // Views without a click handler are found and cast in one nested call.
        target.mButtom1 = finder.castView(finder.findRequiredView(source,R.id.buttom1,"field 'mButtom1'"),R.id.buttom1,"field 'mButtom1'");
        target.mManagerRecycle = finder.castView(finder.findRequiredView(source,R.id.manager_recycle,"field 'mManagerRecycle'"),R.id.manager_recycle,"field 'mManagerRecycle'");
        target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source,R.id.custom_swip,"field 'mSwipeRefreshLayout'"),R.id.custom_swip,"field 'mSwipeRefreshLayout'");
        target.mSearchEd = finder.castView(finder.findRequiredView(source,R.id.search_ed,"field 'mSearchEd'"),R.id.search_ed,"field 'mSearchEd'");
        view = finder.findRequiredView(source,R.id.search_layout,"field 'mSearchlayout' and method 'onClick'");
        target.mSearchlayout = finder.castView(view,R.id.search_layout,"field 'mSearchlayout'");
        // The activity's bindListeners runs after this bind and sets its own listener on
        // search_layout, replacing this one, because a view holds one click listener.
        view.setOnClickListener(new CustomerManagerSearchClickListener(this,target));
        target.mHeadImg = finder.castView(finder.findRequiredView(source,R.id.head_img,"field 'mHeadImg'"),R.id.head_img,"field 'mHeadImg'");
        target.mUserNameTv = finder.castView(finder.findRequiredView(source,R.id.user_name,"field 'mUserNameTv'"),R.id.user_name,"field 'mUserNameTv'");
        target.mUserPhoneTv = finder.castView(finder.findRequiredView(source,R.id.user_phone,"field 'mUserPhoneTv'"),R.id.user_phone,"field 'mUserPhoneTv'");
        view = finder.findRequiredView(source,R.id.create_order_bt,"field 'mCreateOrderBt' and method 'onClick'");
        target.mCreateOrderBt = finder.castView(view,R.id.create_order_bt,"field 'mCreateOrderBt'");
        view.setOnClickListener(new CustomerManagerCreateOrderClickListener(this,target));
        target.mHintTv = finder.castView(finder.findRequiredView(source,R.id.hint_add_vip,"field 'mHintTv'"),R.id.hint_add_vip,"field 'mHintTv'");
        view = finder.findRequiredView(source,R.id.add_vip_merber,"field 'mAddBt' and method 'onClick'");
        target.mAddBt = finder.castView(view,R.id.add_vip_merber,"field 'mAddBt'");
        view.setOnClickListener(new CustomerManagerAddVipClickListener(this,target));
        target.mContactLayout = finder.castView(finder.findRequiredView(source,R.id.contacts_layout,"field 'mContactLayout'"),R.id.contacts_layout,"field 'mContactLayout'");
        target.mAddVipLayout = finder.castView(finder.findRequiredView(source,R.id.add_vip_merber_layout,"field 'mAddVipLayout'"),R.id.add_vip_merber_layout,"field 'mAddVipLayout'");
    }

    @Override
    public void unbind(T target) {

        // Only field references are cleared; the views and their listeners stay as they are, and
        // any use of these fields after unbind meets null.
        target.mOrderDetailBt = null;

        target.mButtom1 = null;

        target.mManagerRecycle = null;

        target.mSwipeRefreshLayout = null;

        target.mSearchEd = null;

        target.mSearchlayout = null;

        target.mHeadImg = null;

        target.mUserNameTv = null;

        target.mUserPhoneTv = null;

        target.mCreateOrderBt = null;

        target.mHintTv = null;

        target.mAddBt = null;

        target.mContactLayout = null;

        target.mAddVipLayout = null;

    }
}
