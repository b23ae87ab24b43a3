/*
 * Animation callback that is tied to a StaffDialogHideRunnable and reaches that runnable's dialog.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.Animation;

/**
 * Closes the StaffPickerDialog once its picker has slid out, and re-arms dismiss().
 */
class StaffDialogHideAnimationListener implements Animation.AnimationListener {
    final StaffDialogHideRunnable owner;

    StaffDialogHideAnimationListener(StaffDialogHideRunnable runnable) {
        this.owner = runnable;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The dialog is first closed without playing a second animation, and only then is
        // dismissEnabled set to true again; the other two callbacks do nothing.
        this.owner.dialog.dismissWithoutAnimation();
        this.owner.dialog.dismissEnabled = true;
    }
}
