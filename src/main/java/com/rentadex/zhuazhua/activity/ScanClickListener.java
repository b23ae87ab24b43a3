/*
 * Clears the search box and opens the camera screen for a result with request code 0, which the
 * activity's onActivityResult receives.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

class ScanClickListener implements View.OnClickListener {
    private final MainActivity activity;

    ScanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
        Intent scanIntent = new Intent(activity, CameraTestActivity.class);

        activity.startActivityForResult(scanIntent, 0);
    }
}
