/*
 * Draws a translucent dark overlay across the view with an undimmed crop window in its centre,
 * either a circle or a rectangle, and turns the image under that window into a bitmap of fixed
 * output size. The window's size is the paired PortraitImageview's clip width and height, read
 * again on every draw. The constructor registers this view with that image view. getBitmap draws
 * the image through the image view's matrix, shifted and scaled so that its restrict rectangle
 * fills the output.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class CropRegionView extends View {
    final Paint paint = new Paint();
    private PortraitImageview imageView;
    final Rect cropRect = new Rect();
    int clipWidth;
    int clipHeight;
    Rect[] maskRects;
    Rect borderRect;
    int outputWidth;
    int outputHeight;
    /**
     * Fixed at construction; onDraw picks its branch from it on every draw.
     */
    int shapeType;

    public CropRegionView(Context context, PortraitImageview view, int outW, int outH, int shape) {
        super(context);
        view.setRegionView(this);
        imageView = view;
        outputWidth = outW;
        outputHeight = outH;
        shapeType = shape;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageView != null) {
            clipWidth = imageView.getClipWidth();
            clipHeight = imageView.getClipHeight();
        }

        // Centres the window with integer division: a 1080-wide view and an 800-wide clip give
        // left 140 and right 940, and an odd leftover rounds down.
        cropRect.left = (getWidth() - clipWidth) / 2;
        cropRect.right = (getWidth() + clipWidth) / 2;
        cropRect.top = (getHeight() - clipHeight) / 2;
        cropRect.bottom = (getHeight() + clipHeight) / 2;
        // shape 0 draws a circular crop region, anything else a rectangular one
        if (shapeType == 0) {
            paint.setColor(0x66000000);
            paint.setStyle(Paint.Style.FILL);
            // The overlay is one path. The circle is added with a negative sweep, so it runs
            // counter-clockwise, while the outer frame runs clockwise. Under the default winding
            // fill, the circle is left as a hole and only the area around it is dimmed.
            Path path = new Path();
            // The crop's vertical centre: top 200 with height 600 gives 500.
            float centerY = (cropRect.height() * 1f / 2) + cropRect.top;
            path.moveTo(getWidth(), centerY);
            path.addArc(new RectF(cropRect.left, cropRect.top, cropRect.right,
                cropRect.bottom), 0, -360);
            path.moveTo(getWidth(), centerY);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.lineTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.moveTo(getWidth(), centerY);
            path.close();
            canvas.drawPath(path, paint);

            // The paint is a field, so antialiasing stays on for every later draw.
            paint.setAntiAlias(true);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0x4D000000);
            paint.setStrokeWidth(5);
            // The ring is drawn twice at the same radius, half the window width: first a 5-pixel
            // translucent dark stroke, then a 3-pixel white stroke over it, leaving a thin dark
            // edge on each side of the white line.
            canvas.drawCircle((cropRect.left + (cropRect.width() * 0.5f)), centerY,
                cropRect.width() * 0.5f, paint);

            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(3);
            canvas.drawCircle((cropRect.left + (cropRect.width() * 0.5f)), centerY,
                cropRect.width() * 0.5f, paint);
        } else {
            // Eight rectangles tile the view around the window: three above, one on each side and
            // three below, so the window itself is never dimmed.
            maskRects = new Rect[] { new Rect(0, 0, cropRect.left, cropRect.top),
                new Rect(cropRect.left, 0, cropRect.right, cropRect.top),
                new Rect(cropRect.right, 0, getWidth(), cropRect.top),
                new Rect(0, cropRect.top, cropRect.left, cropRect.bottom),
                new Rect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom),
                new Rect(0, cropRect.bottom, cropRect.left, getHeight()),
                new Rect(cropRect.left, cropRect.bottom, cropRect.right, getHeight()),
                new Rect(cropRect.right, cropRect.bottom, getWidth(), getHeight()) };
            // Grows the window by 2 pixels on each side; the strokes below are centred on this
            // outline.
            borderRect = new Rect();
            borderRect.set(cropRect);
            borderRect.left -= 2;
            borderRect.right += 2;
            borderRect.top -= 2;
            borderRect.bottom += 2;
            paint.setColor(0x66000000);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < maskRects.length; i++) {
                canvas.drawRect(maskRects[i], paint);
            }

            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(borderRect, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            paint.setColor(0x4D000000);
            canvas.drawRect(borderRect, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(borderRect, paint);
        }
    }

    public Bitmap getBitmap() {
        // These steps apply after the image view's own mapping. First the restrict rectangle's
        // top-left corner is moved to the origin, then its size is scaled to the output size. For
        // a 600-wide restrict rectangle and an outputWidth of 300, the x scale is 0.5.
        Matrix matrix = imageView.getImageViewMatrix();
        RectF restrictRect = imageView.getRestrictRect();
        matrix.postTranslate(-restrictRect.left, -restrictRect.top);
        matrix.postScale(outputWidth / restrictRect.width(), outputHeight / restrictRect.height(),
                0, 0);
        // RGB_565 has no alpha channel, so the result is opaque. If the image view has no bitmap,
        // the new bitmap is returned with nothing drawn on it.
        Bitmap result = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.RGB_565);
        Bitmap image = imageView.getImageBitmap();
        if (result != null && image != null) {
            Canvas canvas = new Canvas(result);
            // Filtering smooths the scaled image; dithering reduces banding in the 16-bit target.
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            canvas.drawBitmap(image, matrix, paint);
        }
        return result;
    }
}
