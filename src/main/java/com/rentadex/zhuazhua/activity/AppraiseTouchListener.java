/*
 * Touch listener that consumes every touch on its view by returning true, so the view's own touch
 * handling never runs.
 */
package com.rentadex.zhuazhua.activity;

import android.view.MotionEvent;
import android.view.View;

class AppraiseTouchListener implements View.OnTouchListener {
    final AppraiseActivity activity;

    AppraiseTouchListener(AppraiseActivity appraiseActivity) {
        this.activity = appraiseActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
