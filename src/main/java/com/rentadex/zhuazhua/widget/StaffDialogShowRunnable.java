/*
 * Slides a StaffPickerDialog's picker into place from one picker height below, over animDuration
 * milliseconds with deceleration. It also sets dismissEnabled again, so the next dismiss() can
 * run.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class StaffDialogShowRunnable implements Runnable
{

	final StaffPickerDialog dialog;

	StaffDialogShowRunnable(StaffPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	public void run()
	{
		dialog.slideAnimation = new TranslateAnimation(0, 0, dialog.pickerView.getHeight(), 0);
		dialog.slideAnimation.setFillEnabled(true);
		dialog.slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(dialog.context,
			android.R.anim.decelerate_interpolator));
		dialog.slideAnimation.setDuration(dialog.animDuration);
		dialog.dismissEnabled = true;
		dialog.pickerView.startAnimation(dialog.slideAnimation);
	}
}
