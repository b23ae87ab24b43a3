/*
 * View-type support for the contact list. Every position maps to
 * CustomerManagerActivity.TYPE_CONTENT and every view type inflates R.layout.item_contact, which
 * is the only type ContactListAdapter's convert binds.
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.ItemViewTypeSupport;
import com.zhuazhua.protocol.ModelPROTO;

class ContactItemViewDelegate implements ItemViewTypeSupport<ModelPROTO.UserModel> {
    final CustomerManagerActivity activity;

    ContactItemViewDelegate(CustomerManagerActivity customerManagerActivity) {
        this.activity = customerManagerActivity;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_contact;
    }

    @Override
    public int getItemType(int position, ModelPROTO.UserModel userModel) {
        return CustomerManagerActivity.TYPE_CONTENT;
    }
}
