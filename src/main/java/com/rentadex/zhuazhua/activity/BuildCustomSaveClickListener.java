/*
 * BuildCustomActivity1$$ViewBinder attaches this listener to the save button. onClick sees the
 * save button's id, so isGoAddPet stays false and the customer is returned straight back once
 * added.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks to BuildCustomActivity1.onClick. The ButterKnife debouncing base drops further
 * clicks until it re-enables itself on the main thread.
 */
class BuildCustomSaveClickListener extends DebouncingOnClickListener {
    final BuildCustomActivity1 activity;

    final BuildCustomActivity1$$ViewBinder binder;

    BuildCustomSaveClickListener(BuildCustomActivity1$$ViewBinder buildCustomActivity1$$ViewBinder, BuildCustomActivity1 buildCustomActivity1) {
        this.binder = buildCustomActivity1$$ViewBinder;
        this.activity = buildCustomActivity1;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);

    }
}
