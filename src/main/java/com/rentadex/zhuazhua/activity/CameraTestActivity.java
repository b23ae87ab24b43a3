/*
 * The camera is opened in onResume and released through releaseCamera in onPause, so each return
 * to the screen builds a fresh camera, preview callback and ImageFilePreview. handler,
 * autoFocusRunnable, autoFocusCallback, scanning, camera and scanner are package fields shared
 * with the helper objects created here. scanning tells releaseCamera whether the stop follows a
 * read code.
 */
package com.rentadex.zhuazhua.activity;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import com.rentadex.stubs.camera.ImageFilePreview;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.PrefsUtils;

import net.sourceforge.zbar.ImageScanner;

/**
 * The scan screen: the camera's preview frames go to the decoder until a bar code or QR code is
 * read, and the screen returns RESULT_OK with its text under "result". Autofocus repeats every
 * second while scanning. There is no camera sensor here: the frames show the image file named by
 * the setting "key_scan_image" (default R.string.config_scan_image).
 */
public class CameraTestActivity extends BaseActivity {

    public static final String KEY_SCAN_IMAGE = "key_scan_image";

    Handler handler;
    Runnable autoFocusRunnable;
    Camera.AutoFocusCallback autoFocusCallback;
    boolean scanning;
    Camera camera;
    ImageScanner scanner;
    private ImageFilePreview preview;
    private MediaPlayer beepPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        handler = new Handler();
        autoFocusRunnable = new AutoFocusRunnable(this);
        autoFocusCallback = new AutoFocusDoneCallback(this);
        scanner = new ImageScanner();
        // null when the sound cannot be played
        beepPlayer = MediaPlayer.create(this, R.raw.beep);
        if (beepPlayer != null) {
            beepPlayer.setOnCompletionListener(new LoopPlaybackListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened on every resume and released on every pause, so it is held only
        // while the screen is in the foreground.
        camera = Camera.open();
        Camera.PreviewCallback previewCallback = new BarcodePreviewCallback(this);
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        // scanning turns true before the first autofocus. releaseCamera reads it later to tell a
        // read code from a plain pause.
        scanning = true;
        camera.autoFocus(autoFocusCallback);
        preview = new ImageFilePreview(camera, previewCallback,
                PrefsUtils.getSettingString(KEY_SCAN_IMAGE, getString(R.string.config_scan_image)));
        preview.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The queued autofocus step is removed first, so none is left waiting after the camera is
        // released.
        handler.removeCallbacks(autoFocusRunnable);
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beepPlayer != null) {
            beepPlayer.release();
        }
    }

    /**
     * Stops the frames and lets the camera go. A read code has ended scanning before this is
     * called, and then the beep sounds.
     */
    void releaseCamera() {
        // camera is null after a release, so a second call returns here and changes nothing.
        if (camera == null) {
            return;
        }
        preview.stop();
        if (!scanning && beepPlayer != null) {
            beepPlayer.start();
        }
        scanning = false;
        // The callback is cleared before the release, so no more frames reach the decoder.
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }
}
