/*
 * Serves as the OK button of the JavaScript alert dialogs that BaseBrowserActivity shows. By the
 * time it runs, the page's result has already been confirmed.
 */
package com.rentadex.zhuazhua.activity;

import android.content.DialogInterface;

/**
 * Closes the dialog for any button; the which value is ignored.
 */
class BrowserAlertDismissListener implements DialogInterface.OnClickListener {
    final BaseBrowserActivity activity;

    BrowserAlertDismissListener(BaseBrowserActivity baseBrowserActivity) {
        this.activity = baseBrowserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
