/*
 * Feeds each camera preview frame to the activity's ZBar scanner. On the first frame where a
 * barcode is found, it stops scanning, releases the camera and returns the decoded text as the
 * activity result.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

class BarcodePreviewCallback implements Camera.PreviewCallback {
    final CameraTestActivity activity;

    BarcodePreviewCallback(CameraTestActivity cameraTestActivity) {
        this.activity = cameraTestActivity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        Camera.Size size = camera.getParameters().getPreviewSize();

        // Y800 is ZBar's name for 8-bit grayscale, and the image is sized from the current preview
        // width and height.
        Image barcode = new Image(size.width, size.height, "Y800");

        barcode.setData(data);

        int result = activity.scanner.scanImage(barcode);

        // scanImage returns 0 when no symbol is found. Clearing scanning also ends the autofocus
        // loop.
        if (result != 0) {
            activity.scanning = false;
            activity.camera.setPreviewCallback(null);
            activity.camera.stopPreview();

            SymbolSet syms = activity.scanner.getResults();
            activity.releaseCamera();
            // Each symbol overwrites the result, so when there are several, the last setResult
            // wins.
            for (Symbol sym : syms) {
                Intent intent = new Intent();
                intent.putExtra("result", sym.getData());
                activity.setResult(Activity.RESULT_OK, intent);

                activity.finish();
            }
        }
    }
}
