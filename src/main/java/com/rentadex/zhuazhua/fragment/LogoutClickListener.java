/*
 * Logs the account out, closes every tracked activity, and then starts the login screen from this
 * fragment's activity.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.activity.LoginActivity;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.utils.AppUtils;

class LogoutClickListener implements View.OnClickListener {
	final HomeProfileFragment fragment;

LogoutClickListener(HomeProfileFragment fragment)
{
	this.fragment=fragment;
}

@Override
public void onClick(View v)
{
	// Logout runs before the activity stacks are cleared, so no closing screen still sees a live
	// session.
	AccountManager.getInstance().logout();
	AppUtils.ActivityStack.finishAll();
	BaseApplication.getInstance().finishAllActivities();

	Intent intent=new Intent(this.fragment.getContext(),LoginActivity.class);
	// When the fragment is already detached, the account is still logged out and the activities
	// closed, but no login screen is started.
	if(this.fragment.getActivity()!=null)
	{
		this.fragment.getActivity().startActivity(intent);
		this.fragment.getActivity().finish();
	}

}
}
