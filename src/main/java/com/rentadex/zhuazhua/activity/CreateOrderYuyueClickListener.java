package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The Butter Knife debouncing base drops further clicks until its posted re-enable runs, so a
 * double tap acts once.
 */
class CreateOrderYuyueClickListener extends DebouncingOnClickListener {
    final CreateOrderActivity$$ViewBinder binder;
    final CreateOrderActivity activity;

    CreateOrderYuyueClickListener(CreateOrderActivity$$ViewBinder createOrderActivity$$ViewBinder, CreateOrderActivity createOrderActivity) {
        this.binder = createOrderActivity$$ViewBinder;
        this.activity = createOrderActivity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is forwarded unchanged to the activity's onClick.
        this.activity.onClick(view);
    }
}
