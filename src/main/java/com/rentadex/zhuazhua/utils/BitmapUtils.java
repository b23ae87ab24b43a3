/*
 * Fetches an image over HTTP on the calling thread, decodes it and stretches it to a square of the
 * requested side. Any failure gives null, and the stream is closed on every path, the early return
 * included.
 */
package com.rentadex.zhuazhua.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    /**
     * Downloads the picture at url and scales it to size x size. Blocking; null when there is no url
     * or the picture cannot be had.
     */
    public static Bitmap getBitmap(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        InputStream is = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Only the connect step is limited to 5000 ms. No read timeout is set, so a stalled
            // download blocks the caller.
            conn.setConnectTimeout(5000);
            is = conn.getInputStream();
            // decodeStream gives null when the bytes are not a picture it can read.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null) {
                return null;
            }
            // Both sides become size, so a 200x100 picture with size 80 is squeezed to 80x80
            // rather than cropped.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
            // createScaledBitmap can hand back the same bitmap when no scaling is needed, and
            // recycling it then would free the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (Exception e) {
            // Also catches a malformed URL, I/O errors and the exception Android throws for
            // network use on the main thread.
            LogUtils.error("BitmapUtils", "get bitmap ex.", e);
            return null;
        } finally {
            StreamUtils.closeQuietly(is);
        }
    }
}
