/*
 * Forwards clicks to CancleActivity.onClick through DebouncingOnClickListener, which calls doClick
 * and collapses rapid repeated taps into one call.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
    final CancleActivity activity;

    final CancleActivity$$ViewBinder binder;

    CancelClickListener(CancleActivity$$ViewBinder cancleActivity$$ViewBinder, CancleActivity cancleActivity) {
        this.binder = cancleActivity$$ViewBinder;
        this.activity = cancleActivity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
