package com.rentadex.zhuazhua.widget;

class StaffPickerCallback implements IphonePickerView.PickerListener
{
	final StaffPickerDialog dialog;

	StaffPickerCallback(StaffPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onColumnChanged(int column, int item)
	{
		// Stores the index per column. Only the column 0 index is exposed, through
		// getSelectedIndex.
		switch (column)
		{
			case 0:
				dialog.selectedIndex = item;
				break;
			case 1:
				dialog.selectedHourIndex = item;
				break;
			case 2:
				dialog.selectedMinIndex = item;
				break;
		}
	}

	public void onConfirm()
	{
		// Confirm is forwarded only when a listener was set. Otherwise it is dropped.
		if (dialog.selectionListener != null)
		{
			dialog.selectionListener.onConfirm();
		}
	}

}
