/*
 * Forwards a delete click to the order detail activity's additionListener, passing along the
 * clicked view unchanged.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.additionListener.onDelClick(view);
    }

    final OrderDetailActivity activity;
}
