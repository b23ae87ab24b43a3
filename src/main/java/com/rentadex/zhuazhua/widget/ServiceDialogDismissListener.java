/*
 * Click handler that dismisses its ServicePickerDialog, but only while that dialog is showing.
 */
package com.rentadex.zhuazhua.widget;

import android.view.View;

class ServiceDialogDismissListener implements View.OnClickListener
{
	final ServicePickerDialog dialog;

	ServiceDialogDismissListener(ServicePickerDialog dialog)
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
