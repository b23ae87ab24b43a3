/*
 * Slides a ServicePickerDialog's picker view down by its own height over 200 ms, keeping the end
 * position, and attaches BottomSheetHideListener for when the slide ends.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class BottomSheetHider implements Runnable {

    final ServicePickerDialog sheet;

    BottomSheetHider(ServicePickerDialog dialog) {
        this.sheet = dialog;
    }

    public void run() {
        // A 500 px picker moves from offset 0 to 500 px down, out of view.
        this.sheet.slideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.sheet.pickerView.getHeight());
        this.sheet.slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(this.sheet.context, android.R.anim.decelerate_interpolator));
        this.sheet.slideAnimation.setDuration(200L);
        // Without fillAfter the view would jump back into place before the dialog closes.
        this.sheet.slideAnimation.setFillAfter(true);
        this.sheet.pickerView.startAnimation(this.sheet.slideAnimation);
        this.sheet.slideAnimation.setAnimationListener(new BottomSheetHideListener(this));
    }
}
