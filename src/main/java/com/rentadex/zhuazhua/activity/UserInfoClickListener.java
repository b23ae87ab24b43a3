/*
 * On a tap, shows the loading state and asks the user presenter to load details by the userId and
 * phone in param. If param is null, a toast is shown instead.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.widget.ToastHelper;

class UserInfoClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mEmpty.showLoading();
        if (activity.param != null) {
            activity.userPresenter.getUserInfo(activity.param.userId, activity.param.phone);
        } else {
            ToastHelper.makeText(activity, "参数为空，用户详情页面需要 userid或者phone", Toast.LENGTH_SHORT).show();
        }
    }
}
