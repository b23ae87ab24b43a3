/*
 * Routes clicks on a CustomTitleActivity's title bar by view id. The back and left buttons both
 * call onLeftButtonClick, the two right buttons both call onRightButtonClick, and any other id is
 * ignored. A tap on the title text opens EnvironmentActivity.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.AppConfig;

class CustomTitleClickListener implements View.OnClickListener {
    final CustomTitleActivity activity;

    CustomTitleClickListener(CustomTitleActivity customTitleActivity) {
        this.activity = customTitleActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_btn_back:
                this.activity.onLeftButtonClick();
                return;
            case R.id.title_left_btn:
                this.activity.onLeftButtonClick();
                return;
            case R.id.title_bar_text:
                // The title text opens EnvironmentActivity only when AppConfig.isTestBuild() is
                // true; in other builds the tap does nothing.
                if (AppConfig.isTestBuild()) {
                    Intent intent = new Intent(this.activity, EnvironmentActivity.class);
                    this.activity.startActivity(intent);
                    return;
                }
                return;
            case R.id.title_right_btn:
                this.activity.onRightButtonClick();
                return;
            case R.id.title_right_blue_btn:
                this.activity.onRightButtonClick();
                return;
            default:
                return;
        }
    }
}
