package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.decode.CaptureActivity;

class ScanClickListener implements View.OnClickListener {
    private final MainActivity activity;

    ScanClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Old result text is cleared first. The scan result comes back under request code 0.
        activity.resultText.setText("");
        Intent scanIntent = new Intent(activity, CaptureActivity.class);

        activity.startActivityForResult(scanIntent, 0);
    }
}
