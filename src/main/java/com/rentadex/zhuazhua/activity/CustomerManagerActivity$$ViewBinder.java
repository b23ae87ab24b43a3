package com.rentadex.zhuazhua.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentadex.emoji.EmojiconEditText;
import com.rentadex.zhuazhua.R;

public class CustomerManagerActivity$$ViewBinder<T extends CustomerManagerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The four clickable views are fetched once into view. They are stored, then given a
        // listener built with this binder and the target.
        view = (View)finder.findRequiredView(source,R.id.order_detail_bt,"field 'mOrderDetailBt' and method 'onClick'");
        target.mOrderDetailBt = (Button)finder.castView(view,R.id.order_detail_bt,"field 'mOrderDetailBt'");
        view.setOnClickListener(new CustomerManagerNewCustomerClickListener(this,target));
        // Views without click handling are found, cast and assigned in one step.
        target.mButtom1 = (RelativeLayout)finder.castView((View)finder.findRequiredView(source,R.id.buttom1,"field 'mButtom1'"),R.id.buttom1,"field 'mButtom1'");
        target.mManagerRecycle = (RecyclerView)finder.castView((View)finder.findRequiredView(source,R.id.manager_recycle,"field 'mManagerRecycle'"),R.id.manager_recycle,"field 'mManagerRecycle'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source,R.id.custom_swip,"field 'mSwipeRefreshLayout'"),R.id.custom_swip,"field 'mSwipeRefreshLayout'");
        target.mSearchEd = (EmojiconEditText)finder.castView((View)finder.findRequiredView(source,R.id.search_ed,"field 'mSearchEd'"),R.id.search_ed,"field 'mSearchEd'");
        view = (View)finder.findRequiredView(source,R.id.search_layout,"field 'mSearchlayout' and method 'onClick'");
        target.mSearchlayout = (RelativeLayout)finder.castView(view,R.id.search_layout,"field 'mSearchlayout'");
        view.setOnClickListener(new CustomerManagerSearchClickListener(this,target));
        target.mHeadImg = (ImageView)finder.castView((View)finder.findRequiredView(source,R.id.head_img,"field 'mHeadImg'"),R.id.head_img,"field 'mHeadImg'");
        target.mUserNameTv = (TextView)finder.castView((View)finder.findRequiredView(source,R.id.user_name,"field 'mUserNameTv'"),R.id.user_name,"field 'mUserNameTv'");
        target.mUserPhoneTv = (TextView)finder.castView((View)finder.findRequiredView(source,R.id.user_phone,"field 'mUserPhoneTv'"),R.id.user_phone,"field 'mUserPhoneTv'");
        view = (View)finder.findRequiredView(source,R.id.create_order_bt,"field 'mCreateOrderBt' and method 'onClick'");
        target.mCreateOrderBt = (Button)finder.castView(view,R.id.create_order_bt,"field 'mCreateOrderBt'");
        view.setOnClickListener(new CustomerManagerCreateOrderClickListener(this,target));
        target.mHintTv = (TextView)finder.castView((View)finder.findRequiredView(source,R.id.hint_add_vip,"field 'mHintTv'"),R.id.hint_add_vip,"field 'mHintTv'");
        view = (View)finder.findRequiredView(source,R.id.add_vip_merber,"field 'mAddBt' and method 'onClick'");
        target.mAddBt = (Button)finder.castView(view,R.id.add_vip_merber,"field 'mAddBt'");
        view.setOnClickListener(new CustomerManagerAddVipClickListener(this,target));
        target.mContactLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source,R.id.contacts_layout,"field 'mContactLayout'"),R.id.contacts_layout,"field 'mContactLayout'");
        target.mAddVipLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source,R.id.add_vip_merber_layout,"field 'mAddVipLayout'"),R.id.add_vip_merber_layout,"field 'mAddVipLayout'");
    }

    /**
     * Clears only the field references to the views. The click listeners set in bind stay on the
     * views.
     */
    @Override
    public void unbind(T target) {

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
