package com.rentadex.zhuazhua.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    DeleteClickListener(OrderDetailActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View arg0) {
        // Deletion is left entirely to the activity's additionListener.
        activity.additionListener.onDelClick(arg0);
    }

    final OrderDetailActivity activity;
}
