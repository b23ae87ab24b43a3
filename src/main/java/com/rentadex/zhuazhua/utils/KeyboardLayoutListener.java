/*
 * A global-layout listener that measures how much of the root view lies below the visible window
 * frame. It keeps the last judged keyboard state and calls back only on transitions.
 */
package com.rentadex.zhuazhua.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * After each layout pass, compares the visible part of the window with the whole: more than a
 * quarter hidden means the keyboard is open. Only changes are reported.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View root;
    final SoftKeyboardWatcher.KeyboardCallback callback;
    /**
     * Starts false, so a first layout with no keyboard reports nothing.
     */
    boolean keyboardShown;

    KeyboardLayoutListener(View root, SoftKeyboardWatcher.KeyboardCallback callback) {
        this.root = root;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        // On a 1920-pixel root with the visible frame ending at 1100, hidden is 820. That is above
        // 480, so the keyboard counts as shown with height 820.
        int hidden = height - visible.bottom;
        boolean shown = hidden > height / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (shown) {
                callback.onKeyboardShown(hidden);
            } else {
                callback.onKeyboardHidden(0);
            }
        }
    }
}
