/*
 * BuildCustomActivity1$$ViewBinder attaches this listener to the add-pet button. That button's id
 * is what makes onClick set isGoAddPet before the customer is sent.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same forwarding to BuildCustomActivity1.onClick; rapid repeat taps are dropped by the debouncing
 * base class.
 */
class BuildCustomAddPetClickListener extends DebouncingOnClickListener {
    final BuildCustomActivity1 activity;

    final BuildCustomActivity1$$ViewBinder binder;

    BuildCustomAddPetClickListener(BuildCustomActivity1$$ViewBinder buildCustomActivity1$$ViewBinder, BuildCustomActivity1 buildCustomActivity1) {
        this.binder = buildCustomActivity1$$ViewBinder;
        this.activity = buildCustomActivity1;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
