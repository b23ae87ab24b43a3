/*
 * Finishes an ActionSheet hide: when the slide-down ends, it closes the dialog for real and lets
 * the sheet be dismissed again.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final ActionSheetHideRunnable owner;

    HideAnimationListener(ActionSheetHideRunnable runnable) {
        this.owner = runnable;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Any exception is swallowed; if dismissDialog throws, canDismiss stays false because its
        // reset comes after that call.
        try {
            this.owner.sheet.dismissDialog();
            this.owner.sheet.canDismiss = true;
        } catch (Exception ignored) {
            ;
        }

    }
}
