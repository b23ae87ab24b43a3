/*
 * On each layout, converts a bottom edge given in the layout's parent's coordinates into the
 * coordinates of the scroll view's parent. It then posts the result in a ProfileLayoutRunnable,
 * which runs after the current layout pass.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Watches the profile content's layout and posts ProfileLayoutRunnable with the content's bottom
 * edge, in the coordinates of the scroll view's parent (those of scrollView.getBottom()).
 */
class ProfileLayoutChangeListener implements View.OnLayoutChangeListener {
    final HomeProfileFragment fragment;
    final LinearLayout layout;

    ProfileLayoutChangeListener(HomeProfileFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int bottomOffset = bottom;
        View parent = (View) layout.getParent();
        while (parent != null && parent != fragment.scrollView) {
            // Each ancestor adds its top and subtracts its scroll. For example, a bottom of 300,
            // one parent at top 40, then a scroll view at top 100 scrolled by 50 gives 300 + 40 +
            // (100 − 50) = 390.
            bottomOffset += parent.getTop() - parent.getScrollY();
            parent = (View) parent.getParent();
        }
        bottomOffset += fragment.scrollView.getTop() - fragment.scrollView.getScrollY();
        layout.post(new ProfileLayoutRunnable(this, bottomOffset));
    }
}
