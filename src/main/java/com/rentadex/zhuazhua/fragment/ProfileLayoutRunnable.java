/*
 * Pushes the rl_out logout row down: if the fragment's scroll view bottom lies past bottomOffset,
 * it sets that row's top margin to the difference, so 1800 and 1500 give 300. It then removes the
 * fragment's layout-change listener from the listener's layout and requests a redraw. Otherwise
 * nothing changes and the listener stays attached.
 */
package com.rentadex.zhuazhua.fragment;

import android.widget.RelativeLayout;

import com.rentadex.zhuazhua.R;

class ProfileLayoutRunnable implements Runnable {

    final ProfileLayoutChangeListener layoutListener;

    final int bottomOffset;

    ProfileLayoutRunnable(ProfileLayoutChangeListener layoutListener, int bottomOffset) {
        this.layoutListener = layoutListener;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void run() {
        if (layoutListener.fragment.scrollView.getBottom() > bottomOffset) {
            int h = layoutListener.fragment.scrollView.getBottom() - bottomOffset;
            RelativeLayout rl = (RelativeLayout) layoutListener.fragment.activity.findViewById(R.id.rl_out);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            lp.topMargin = h;
            rl.setLayoutParams(lp);
            layoutListener.layout.removeOnLayoutChangeListener(layoutListener.fragment.layoutListener);
            layoutListener.layout.postInvalidate();
        }
    }

}
