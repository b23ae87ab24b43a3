// Stand-in for the phone's photo album (MediaStore, not to be had here): one photo, a picture it writes to the pictures folder on first use.
package com.rentadex.stubs.phone;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Answers the image queries AlbumUtil makes with one row, a 640x480 JPEG (a square on a coloured
 * ground) in the external pictures folder, in the columns AlbumUtil reads; selection, sort order
 * and limit are ignored. Any other query, the videos' too, gets no rows.
 */
public class Album extends QueryOnlyProvider {

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The columns are fixed whatever projection is asked for; the phone's media provider
        // returns only the projected columns.
        MatrixCursor images = new MatrixCursor(new String[]{Media._ID, Media.DATA, Media.MIME_TYPE,
                Media.DATE_MODIFIED, Media.ORIENTATION, Media.SIZE, Media.WIDTH});
        if (uri.getPath().equals(Media.EXTERNAL_CONTENT_URI.getPath())) {
            File photo = photo();
            images.addRow(new Object[]{1, photo.getPath(), "image/jpeg", photo.lastModified() / 1000, 0,
                    photo.length(), 640});
        }
        return images;
    }

    /** The photo's file, written the first time it is asked for. */
    private File photo() {
        File photo = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_0001.jpg");
        if (!photo.exists()) {
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picture);
            canvas.drawColor(Color.rgb(0xB8, 0xDE, 0xA8));
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.rgb(0xE5, 0x6B, 0x6F));
            canvas.drawRect(200, 120, 440, 360, paint);
            try (OutputStream out = new FileOutputStream(photo)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return photo;
    }
}
