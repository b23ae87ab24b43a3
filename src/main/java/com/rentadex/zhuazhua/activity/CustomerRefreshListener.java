/*
 * On a swipe-to-refresh, resets the activity's page counter to 1 and asks the presenter to load
 * that page, so paging starts again from the first page.
 */
package com.rentadex.zhuazhua.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class CustomerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CustomerManagerActivity activity;

    CustomerRefreshListener(CustomerManagerActivity customerManagerActivity) {
        this.activity = customerManagerActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.page = 1;
        this.activity.presenter.loadPage(this.activity.page);
    }
}
