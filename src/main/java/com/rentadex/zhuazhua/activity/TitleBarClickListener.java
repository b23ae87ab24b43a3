/*
 * One listener shared by every title bar view; it decides what to do from the tapped view's id and
 * calls the activity's button hooks.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.AppConfig;

/**
 * Routes the title bar taps of a TitleBarActivity by view id, as CustomTitleClickListener does
 * for CustomTitleActivity.
 */
class TitleBarClickListener implements View.OnClickListener {
    final TitleBarActivity activity;

    TitleBarClickListener(TitleBarActivity titleBarActivity) {
        this.activity = titleBarActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow and the left button both go to the same hook.
            case R.id.title_bar_btn_back:
            case R.id.title_left_btn:
                activity.onLeftButtonClick();
                break;
            case R.id.title_bar_text:
                // Tapping the title opens the environment screen only in test builds; in other
                // builds the tap does nothing.
                if (AppConfig.isTestBuild()) {
                    activity.startActivity(new Intent(activity, EnvironmentActivity.class));
                }
                break;
            // Both right button styles go to the same hook.
            case R.id.title_right_btn:
            case R.id.title_right_blue_btn:
                activity.onRightButtonClick();
                break;
            default:
                break;
        }
    }
}
