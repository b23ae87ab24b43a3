/*
 * Slides an ActionSheet's action panel down by its own height over 200 ms, then lets
 * HideAnimationListener close the dialog when the slide ends.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class ActionSheetHideRunnable implements Runnable {

    final ActionSheet sheet;

    ActionSheetHideRunnable(ActionSheet actionsheet) {
        this.sheet = actionsheet;
    }

    @Override
    public void run() {
        // From offset 0 to the panel height: a 300 px panel ends 300 px lower, out of view.
        this.sheet.sheetAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.sheet.actionView.getHeight());
        this.sheet.sheetAnimation.setInterpolator(AnimationUtils.loadInterpolator(this.sheet.context, android.R.anim.decelerate_interpolator));
        this.sheet.sheetAnimation.setDuration(200L);
        // Without fillAfter the panel would jump back into place before the dialog closes.
        this.sheet.sheetAnimation.setFillAfter(true);
        this.sheet.actionView.startAnimation(this.sheet.sheetAnimation);
        this.sheet.sheetAnimation.setAnimationListener(new HideAnimationListener(this));
    }
}
