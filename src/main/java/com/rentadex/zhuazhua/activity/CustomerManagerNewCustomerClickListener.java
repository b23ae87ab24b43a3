package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The Butter Knife debouncing base ignores further clicks until its posted re-enable runs, so
 * rapid taps act once.
 */
class CustomerManagerNewCustomerClickListener extends DebouncingOnClickListener {
    final CustomerManagerActivity$$ViewBinder binder;
    final CustomerManagerActivity activity;

    CustomerManagerNewCustomerClickListener(CustomerManagerActivity$$ViewBinder customerManagerActivity$$ViewBinder, CustomerManagerActivity customerManagerActivity) {
        this.binder = customerManagerActivity$$ViewBinder;
        this.activity = customerManagerActivity;
    }

    @Override
    public void doClick(View view) {
        // The clicked view is forwarded unchanged to the activity's onClick.
        this.activity.onClick(view);
    }
}
