/*
 * Slides a BirthdaySheet's picker down by its own height over 200 ms, keeping the end position,
 * and attaches BirthSheetHideListener for when the slide ends.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class BirthSheetHideRunnable implements Runnable {

    final BirthdaySheet owner;

    BirthSheetHideRunnable(BirthdaySheet birthdaySheet) {
        this.owner = birthdaySheet;
    }

    @Override
    public void run() {
        // A 400 px tall picker moves from 0 to 400 px down, out of view.
        this.owner.sheetAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.owner.picker.getHeight());
        this.owner.sheetAnimation.setInterpolator(AnimationUtils.loadInterpolator(this.owner.context, android.R.anim.decelerate_interpolator));
        this.owner.sheetAnimation.setDuration(200L);
        // Without fillAfter the picker would jump back up before the dialog closes.
        this.owner.sheetAnimation.setFillAfter(true);
        this.owner.picker.startAnimation(this.owner.sheetAnimation);
        this.owner.sheetAnimation.setAnimationListener(new BirthSheetHideListener(this));
    }
}
