/*
 * Handles actions on an order's additional items: recording which one is being changed, deleting
 * one through the presenter behind a progress dialog, and switching a row into edit mode.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.rentadex.emoji.EmojiconEditText;

class WeightModifyListener implements OrderDetailActivity.onAddTioneListenr {
    private final DetailOrderActivity activity;

    WeightModifyListener(DetailOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChnageClick(View view) {
        // The view's tag must be an Integer index; it goes into a static field shared by every
        // DetailOrderActivity instance.
        DetailOrderActivity.selectedAdditionIndex = (Integer) view.getTag();
    }

    @Override
    public void onDelClick(View view) {
        // Here the tag must be a Long item id. Touches outside cannot cancel the progress dialog
        // while the delete runs.
        activity.getProgressDlg().setCanceledOnTouchOutside(false);
        activity.getProgressDlg().show();
        activity.presenter.deleteAttachItem((Long) view.getTag());
    }

    @Override
    public void onUpdate(RelativeLayout justShowLayout, RelativeLayout modifyLayout, EmojiconEditText editText) {
        // A KeyboardBackListener bound to this activity is set on the edit text before the layout
        // switches to mode 2.
        editText.setOnKeyListener(activity.new KeyboardBackListener());
        activity.upDataWeightModifyLayout(2, justShowLayout, modifyLayout, editText);
    }
}
