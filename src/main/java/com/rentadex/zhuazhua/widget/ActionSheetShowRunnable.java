/*
 * Slides an ActionSheet's action panel up into place from one panel height below, over
 * animDuration, and makes the sheet dismissible again.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

class ActionSheetShowRunnable implements Runnable {

    final ActionSheet sheet;

    ActionSheetShowRunnable(ActionSheet actionsheet) {
        this.sheet = actionsheet;
    }

    @Override
    public void run() {
        // A 300 px panel starts 300 px below its resting spot and ends at 0.
        this.sheet.sheetAnimation = new TranslateAnimation(0.0F, 0.0F, this.sheet.actionView.getHeight(), 0.0F);
        this.sheet.sheetAnimation.setFillEnabled(true);
        this.sheet.sheetAnimation.setInterpolator(AnimationUtils.loadInterpolator(this.sheet.context, android.R.anim.decelerate_interpolator));
        this.sheet.sheetAnimation.setDuration(this.sheet.animDuration);
        // Reset here so a sheet shown again after an earlier dismiss can be dismissed.
        this.sheet.canDismiss = true;
        this.sheet.actionView.startAnimation(this.sheet.sheetAnimation);
    }
}
