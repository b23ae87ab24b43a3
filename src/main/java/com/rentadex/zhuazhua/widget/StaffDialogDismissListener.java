/*
 * Click handler that dismisses its StaffPickerDialog, but only while that dialog is showing.
 */
package com.rentadex.zhuazhua.widget;

import android.view.View;

class StaffDialogDismissListener implements View.OnClickListener
{
	final StaffPickerDialog dialog;

	StaffDialogDismissListener(StaffPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

}
