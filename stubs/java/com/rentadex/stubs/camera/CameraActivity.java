// Stand-in for the device camera (not to be had here): answers an image-capture request by writing a picture to the requested file at once.
package com.rentadex.stubs.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes MediaStore.ACTION_IMAGE_CAPTURE with a Uri to write to (a file or a content Uri the caller
 * grants) in MediaStore.EXTRA_OUTPUT. The "photo" is a plain 640x480 picture (a circle on a
 * coloured ground); the result is RESULT_OK once it is written, RESULT_CANCELED when there is no
 * place to write it.
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // With no EXTRA_OUTPUT this stub cancels, unlike a camera app, which then returns a small
        // thumbnail Bitmap in the result's "data" extra; and the picture is written at once,
        // without the user taking it.
        setResult(output != null && takePicture(output) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private boolean takePicture(Uri output) {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(0x8F, 0xC3, 0xE8));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0xF2, 0xA1, 0x41));
        canvas.drawCircle(320, 240, 160, paint);
        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(output);
            return picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
