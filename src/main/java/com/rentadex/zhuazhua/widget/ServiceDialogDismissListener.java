package com.rentadex.zhuazhua.widget;

import android.view.View;

class ServiceDialogDismissListener implements View.OnClickListener
{
	final ServicePickerDialog dialog;

	ServiceDialogDismissListener(ServicePickerDialog dig)
	{
		dialog = dig;
	}

	public void onClick(View view)
	{
		// Skips clicks once the dialog is no longer showing.
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

}
