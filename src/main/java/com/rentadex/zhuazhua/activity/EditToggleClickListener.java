/*
 * Click handler that, when built with viewId 0, reports a change click to the order detail
 * activity's additionListener. It then switches the layouts back to view mode and passes both
 * layouts and the edit text to onUpdate. With any other viewId a click does nothing.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.rentadex.emoji.EmojiconEditText;

class EditToggleClickListener implements View.OnClickListener {

    EditToggleClickListener(OrderDetailActivity activity, int viewId, RelativeLayout viewLayout, RelativeLayout editLayout, EmojiconEditText editText) {
        this.activity = activity;
        this.viewId = viewId;
        this.viewLayout = viewLayout;
        this.editLayout = editLayout;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        if (viewId == 0) {
            activity.additionListener.onChnageClick(view);

            viewLayout.setVisibility(View.VISIBLE);
            // INVISIBLE hides the edit layout but keeps its space in the RelativeLayout;
            // visibility is set before onUpdate so the listener sees view mode already in place.
            editLayout.setVisibility(View.INVISIBLE);
            activity.additionListener.onUpdate(editLayout, viewLayout, editText);
        }
    }

    final OrderDetailActivity activity;
    final int viewId;
    final RelativeLayout viewLayout;
    final RelativeLayout editLayout;
    final EmojiconEditText editText;
}
