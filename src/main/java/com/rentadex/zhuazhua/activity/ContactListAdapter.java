/*
 * Binds rows of CustomerManagerActivity's customer list. For a TYPE_CONTENT row with a non-null
 * UserModel, it fills in the name, phone and avatar and attaches the row and add-button click
 * listeners. Other view types and null models are left untouched. The activity reference is shared
 * with those listeners, which use it to start screens, and the activity's searching flag decides
 * whether the add button is shown.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.ItemViewHolder;
import com.rentadex.zhuazhua.adapter.ItemViewTypeSupport;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.ModelPROTO;

class ContactListAdapter extends BaseRecyclerAdapter<ModelPROTO.UserModel> {
    final CustomerManagerActivity activity;

    ContactListAdapter(CustomerManagerActivity customerManagerActivity, Context context, ItemViewTypeSupport<ModelPROTO.UserModel> typeSupport) {
        super(context, typeSupport);
        this.activity = customerManagerActivity;
    }

    @Override
    protected void convert(ItemViewHolder itemViewHolder, ModelPROTO.UserModel userModel) {
        switch (itemViewHolder.getItemViewType()) {
            case CustomerManagerActivity.TYPE_CONTENT:
                if (userModel != null) {
                    // The add button is set visible or hidden on every bind, so a recycled row
                    // never keeps the button state of the user it showed before.
                    if (this.activity.searching) {
                        itemViewHolder.setVisible(R.id.add_vip_bt, true);
                    } else {
                        itemViewHolder.setVisible(R.id.add_vip_bt, false);
                    }
                    // An empty name falls back to the nickname. For example, a user with name ""
                    // and nickname "Lucky" is shown as "Lucky".
                    itemViewHolder.setText(R.id.host_name, TextUtils.isEmpty(userModel.getName()) ? userModel.getNickName() : userModel.getName());
                    itemViewHolder.setText(R.id.host_phone_num, userModel.getPhone());
                    String headImg = userModel.getHeadImg();
                    ImageView imageView = itemViewHolder.getImageView(R.id.head_img);
                    // TextUtils.isEmpty treats null and "" alike, so a missing head image URL
                    // loads the bundled default head drawable. Otherwise the URL is loaded through
                    // Picasso with the ImageOptions.defaultOptions() transformation.
                    if (TextUtils.isEmpty(headImg)) {
                        Picasso.with(this.activity).load(R.drawable.default_contacts_head).into(imageView);
                    } else {
                        Picasso.with(this.activity).load(headImg).transform(ImageOptions.defaultOptions()).into(imageView);
                    }
                    // New listeners are built on each bind so that each one holds the user now
                    // shown in this row rather than a user from an earlier bind.
                    itemViewHolder.setOnClickListener(R.id.root, new ContactItemClickListener(this, userModel));
                    itemViewHolder.setOnClickListener(R.id.add_vip_bt, new AddVipClickListener(this, userModel));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
