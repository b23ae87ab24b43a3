/*
 * Opens the screen for one profile entry when it is tapped, or shows a short toast with the
 * entry's text if the entry has no target activity.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.rentadex.zhuazhua.activity.StaffActivity;
import com.rentadex.zhuazhua.data.CommonData;

class EntryClickListener implements View.OnClickListener {
	final HomeProfileFragment fragment;
	final HomeProfileFragment.ItemStruct item;

	EntryClickListener(HomeProfileFragment fragment,HomeProfileFragment.ItemStruct item)
	{
		this.fragment=fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		if (item.targetActivity == null)
		{
			Toast.makeText(this.fragment.activity,item.toString(),Toast.LENGTH_SHORT).show();
		}
		else
		{
			Intent intent = new Intent();
			intent.setClass(this.fragment.getActivity(),item.targetActivity);
			// Compares class names rather than classes; only StaffActivity is told which screen it
			// was opened from.
			if (item.targetActivity.getName().equals(StaffActivity.class.getName()))
			{
				intent.putExtra("KEY_ENTRANCE",CommonData.STAFF_ENTRANCE.ENTRANCE_HOME_PROFILE_FRAGMENT);
			}
			this.fragment.startActivity(intent);
		}

	}
}
