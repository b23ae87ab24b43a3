/*
 * Editor action listener for CommonEditActivity whose switch has no cases, so it returns true for
 * every action id and marks each action as handled.
 */
package com.rentadex.zhuazhua.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class CommonEditActionListener implements TextView.OnEditorActionListener {
    final CommonEditActivity activity;

    CommonEditActionListener(CommonEditActivity commonEditActivity) {
        this.activity = commonEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
        }
        return true;
    }
}
