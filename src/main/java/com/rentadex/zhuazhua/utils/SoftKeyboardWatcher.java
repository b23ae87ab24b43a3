/*
 * Attaches a KeyboardLayoutListener to the decor view of the activity's window. Each call adds
 * another listener with its own shown state, and callbacks come on the main thread during layout.
 */
package com.rentadex.zhuazhua.utils;

import android.app.Activity;
import android.view.View;

/**
 * Tells a screen when the soft keyboard opens and closes, judged from the height of the window
 * left visible above it.
 */
public class SoftKeyboardWatcher {

    public static void listen(Activity activity, KeyboardCallback callback) {
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(root, callback));
    }

    /**
     * Each method gets the keyboard's height in pixels (0 when it closed).
     */
    public interface KeyboardCallback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
