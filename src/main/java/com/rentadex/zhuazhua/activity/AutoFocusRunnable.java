/*
 * Starts the next autofocus pass only while the activity is still scanning. Once scanning is
 * cleared, the loop with AutoFocusDoneCallback stops.
 */
package com.rentadex.zhuazhua.activity;

class AutoFocusRunnable implements Runnable {
    final CameraTestActivity activity;

    AutoFocusRunnable(CameraTestActivity cameraTestActivity) {
        this.activity = cameraTestActivity;
    }

    @Override
    public void run() {
        if (activity.scanning) {
            activity.camera.autoFocus(activity.autoFocusCallback);
        }
    }
}
