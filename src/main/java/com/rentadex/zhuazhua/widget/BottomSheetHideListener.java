/*
 * Animation listener for the picker sheet's slide-out. When the animation ends, it closes
 * owner.sheet directly, without a second animation, and then sets the sheet's dismissEnabled flag
 * back to true. It ignores the start and repeat events.
 */
package com.rentadex.zhuazhua.widget;

import android.view.animation.Animation;

/**
 * Closes the ServicePickerDialog once its picker has slid out, and re-arms dismiss().
 */
class BottomSheetHideListener implements Animation.AnimationListener {
    final BottomSheetHider owner;

    BottomSheetHideListener(BottomSheetHider hider) {
        this.owner = hider;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.owner.sheet.dismissWithoutAnimation();
        // This is set only after the close, so the flag keeps its earlier value for as long as the
        // slide-out runs.
        this.owner.sheet.dismissEnabled = true;
    }
}
