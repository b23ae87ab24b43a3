/*
 * When an autofocus pass ends, whether it succeeded or not, this posts the activity's
 * autoFocusRunnable one second later, so that focusing repeats in a loop.
 */
package com.rentadex.zhuazhua.activity;

import android.hardware.Camera;

class AutoFocusDoneCallback implements Camera.AutoFocusCallback {
    final CameraTestActivity activity;

    AutoFocusDoneCallback(CameraTestActivity cameraTestActivity) {

        this.activity = cameraTestActivity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        activity.handler.postDelayed(activity.autoFocusRunnable, 1000);
    }
}
