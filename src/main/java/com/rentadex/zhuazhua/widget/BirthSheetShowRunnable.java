/*
 * Slides a BirthdaySheet's picker up from one picker height below into place over animDuration and
 * makes the sheet dismissible again.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class BirthSheetShowRunnable implements Runnable {

    final BirthdaySheet owner;

    BirthSheetShowRunnable(BirthdaySheet birthdaySheet) {
        this.owner = birthdaySheet;
    }

    @Override
    public void run() {
        // A 400 px tall picker starts 400 px below its resting spot and ends at 0.
        this.owner.sheetAnimation = new TranslateAnimation(0.0F, 0.0F, this.owner.picker.getHeight(), 0.0F);
        this.owner.sheetAnimation.setFillEnabled(true);
        this.owner.sheetAnimation.setInterpolator(AnimationUtils.loadInterpolator(this.owner.context, android.R.anim.decelerate_interpolator));
        this.owner.sheetAnimation.setDuration(this.owner.animDuration);
        // Reset so a sheet shown again after a dismiss can be dismissed.
        this.owner.canDismiss = true;
        this.owner.picker.startAnimation(this.owner.sheetAnimation);
    }
}
