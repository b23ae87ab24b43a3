/*
 * Handles cancel taps on an ActionSheet: it starts the animated dismiss, then notifies the sheet's
 * cancel listener if one is set.
 */
package com.rentadex.zhuazhua.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ActionSheet owner;

    CancelClickListener(ActionSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public void onClick(View view) {
        // This only posts the hide, so the cancel callback runs while the sheet is still visible.
        this.owner.dismiss();
        if (this.owner.cancelListener != null) {
            this.owner.cancelListener.onCancel();
        }

    }
}
