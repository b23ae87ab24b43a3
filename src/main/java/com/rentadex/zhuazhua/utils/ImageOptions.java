/*
 * A Picasso transformation that centre-crops the source to a square and paints it through a
 * circular mask. One shared instance serves all callers.
 */
package com.rentadex.zhuazhua.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * How head images are shown: cropped to a circle from the middle of the picture.
 */
public class ImageOptions implements Transformation {

    private static final ImageOptions DEFAULT = new ImageOptions();

    public static ImageOptions defaultOptions() {
        return DEFAULT;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // For 400x300 this gives size 300, x 50 and y 0, keeping the middle square.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap returns the source itself when the square is the whole image. Picasso
        // expects the source recycled only when a new bitmap replaces it.
        if (squared != source) {
            source.recycle();
        }
        // getConfig can be null for some bitmaps, and createBitmap needs a config.
        Bitmap.Config config = squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(size, size, config);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        // squared is no longer needed once drawn. When it is the source, this is where the source
        // gets recycled.
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso puts the key into its cache key, so every instance counts as the same
        // transformation.
        return "circle";
    }
}
