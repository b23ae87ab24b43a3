/*
 * Runnable that fills UserInfoActivity from a GetUserInfoRsp, reached through
 * owner.outer.activity. It hides the empty view, stores the user id and phone, shows the name and
 * phone, loads the avatar and rebuilds the pet views. It touches views, so it must run on the main
 * thread.
 */
package com.rentadex.zhuazhua.activity;

import android.text.TextUtils;
import android.view.View;

import com.rentadex.zhuazhua.utils.ImageOptions;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import java.util.List;

class UserInfoRefresher implements Runnable {

    final SaaSInterfaceProto.GetUserInfoRsp rsp;

    final UserInfoLoadCallback owner;

    //region constructors
    UserInfoRefresher(UserInfoLoadCallback callback, SaaSInterfaceProto.GetUserInfoRsp rsp) {
        this.owner = callback;
        this.rsp = rsp;
    }
    //endregion

    //region operatin
    @Override
    public void run() {
        owner.outer.activity.mEmpty.setVisibility(View.GONE);
        ModelPROTO.UserModel userModel = rsp.getUserModel();
        owner.outer.activity.mUserId = userModel.getUserId();
        owner.outer.activity.phone = userModel.getPhone();

        // Uses the nickname when the name is empty. For example, an empty name with nickname X
        // shows X in both name fields.
        String title = TextUtils.isEmpty(userModel.getName()) ? userModel.getNickName() : userModel.getName();

        owner.outer.activity.mHostName.setText(title);
        owner.outer.activity.mUserName.setText(title);
        owner.outer.activity.mHostPhoneNum.setText(userModel.getPhone());
        owner.outer.activity.mPhoneTv.setText(userModel.getPhone());
        String headUrl = userModel.getHeadImg();
        // An empty avatar URL skips Picasso and leaves the image the view already shows.
        if (!TextUtils.isEmpty(headUrl)) {
            Picasso.with(owner.outer.activity)
                    .load(headUrl)
                    .transform(ImageOptions.defaultOptions())
                    .into(owner.outer.activity.mHeadImg);
        }

        List<CommonDataProto.PetInfo> pets = userModel.getPetsList();
        // pet is assigned only when the user has exactly one pet. With zero or several pets it
        // keeps its earlier value.
        if (pets.size() == 1) {
            owner.outer.activity.pet = pets.get(0);
        }

        // Old pet views are removed first, so that repeated refreshes do not add the same pets
        // twice.
        owner.outer.activity.mPetAddLayout.removeAllViews();
        for (CommonDataProto.PetInfo pet : pets) {
            owner.outer.activity.addPetView(pet);
        }
    }
    //endregion

}
