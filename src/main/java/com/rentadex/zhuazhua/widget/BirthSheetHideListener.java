/*
 * Animation listener tied to a BirthSheetHideRunnable. When the slide-out animation ends, it
 * reaches the sheet through owner.owner and calls dismissDialog. It ignores the start and repeat
 * events.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.Animation;

class BirthSheetHideListener implements Animation.AnimationListener {

    final BirthSheetHideRunnable owner;

    BirthSheetHideListener(BirthSheetHideRunnable runnable) {
        this.owner = runnable;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Closes the sheet once it has slid out. canDismiss is re-armed by the next show.
     */
    public void onAnimationEnd(Animation animation) {
        this.owner.owner.dismissDialog();
    }
}
