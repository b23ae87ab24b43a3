/*
 * Slides a StaffPickerDialog's picker down by its own height over 200 ms with deceleration, and
 * keeps it at the end position through fill-after. A StaffDialogHideAnimationListener is attached
 * once the animation has been started.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class StaffDialogHideRunnable implements Runnable
{
	final StaffPickerDialog dialog;

	StaffDialogHideRunnable(StaffPickerDialog dialog)
	{
		this.dialog = dialog;
	}

	public void run()
	{
		dialog.slideAnimation = new TranslateAnimation(0, 0, 0, dialog.pickerView.getHeight());
		dialog.slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(dialog.context,
			android.R.anim.decelerate_interpolator));
		dialog.slideAnimation.setDuration(200);
		dialog.slideAnimation.setFillAfter(true);
		dialog.pickerView.startAnimation(dialog.slideAnimation);
		dialog.slideAnimation.setAnimationListener(new StaffDialogHideAnimationListener(this));
	}

}
