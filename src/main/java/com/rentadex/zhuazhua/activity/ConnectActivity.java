/*
 * Receives a connect launch, writes one info log line and finishes at once in onCreate, so it
 * never shows a layout.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.os.Bundle;

import com.rentadex.zhuazhua.utils.LogUtils;

public class ConnectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("ConnectActivity", "ConnectActivity.receive native connect action.");
        finish();
    }
}
