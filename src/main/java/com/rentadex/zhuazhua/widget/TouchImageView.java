/*
 * Image view that draws its drawable through its own matrix, imageMatrix, so that a pinch zoom and
 * a one-finger drag can change it. fitImage resets the matrix to the fitted scale, minScale,
 * whenever the drawable or the size changes. Touch events then scale the matrix through
 * ZoomListener or move it, and constrain pulls it back within getBounds after each change.
 * Subclasses change the fitted area by overriding getBounds, and a fit over the area instead of
 * inside it through cover. currentScale reads the scale back from the matrix.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view the user can zoom with two fingers and move with one. The picture starts fitted
 * inside the view; it can grow to four times that size and is kept from leaving its bounds.
 */
public class TouchImageView extends ImageView {
    /**
     * The matrix is shared with subclasses. It holds only a uniform scale and a translation, which
     * is why currentScale can read the X scale alone.
     */
    protected final Matrix imageMatrix = new Matrix();
    protected boolean zoomEnabled = true;
    /** Fit the picture over the bounds instead of inside them. */
    protected boolean cover;
    /**
     * Zoom is held between minScale and four times minScale; fitImage sets the lower end.
     */
    protected float minScale = 1f;

    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
        // The parent's method is called directly, so the view draws through the matrix from the
        // start.
        super.setScaleType(ScaleType.MATRIX);
    }

    /**
     * While zooming is on the view keeps its own matrix, fitted as FIT_CENTER would be.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(zoomEnabled ? ScaleType.MATRIX : scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable is fitted again, and any zoom on the old one is dropped.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** The area the picture is fitted to and kept over: the whole view here. */
    protected RectF getBounds() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    protected void fitImage() {
        Drawable d = getDrawable();
        RectF b = getBounds();
        // Without a drawable, a drawable size or a laid-out area there is nothing to fit, and the
        // matrix is left as it is.
        if (!zoomEnabled || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || b.width() <= 0 || b.height() <= 0) {
            return;
        }
        float sx = b.width() / d.getIntrinsicWidth();
        float sy = b.height() / d.getIntrinsicHeight();
        // For an 800 by 600 drawable in 400 by 400 bounds, sx is 0.5 and sy is 0.667: fitting
        // inside gives 0.5 (400 by 300), while cover gives 0.667 (533 by 400).
        minScale = cover ? Math.max(sx, sy) : Math.min(sx, sy);
        imageMatrix.setScale(minScale, minScale);
        // This centres the scaled picture: with the 0.5 fit it moves by (0, 50); with cover it
        // moves by (-66.7, 0).
        imageMatrix.postTranslate(b.centerX() - d.getIntrinsicWidth() * minScale / 2,
                b.centerY() - d.getIntrinsicHeight() * minScale / 2);
        setImageMatrix(imageMatrix);
    }

    protected float currentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // The X scale stands for the whole scale only because the matrix is never rotated or
        // skewed.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Centres a picture smaller than the bounds; a larger one may not show a gap at any edge.
     */
    protected void constrain() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF img = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(img);
        RectF b = getBounds();
        float dx = 0;
        float dy = 0;
        // Along each axis, a picture no larger than the bounds is centred. A larger picture is
        // moved only enough to close a gap: with bounds 0 to 400 and the picture at 50 to 850, dx
        // is -50.
        if (img.width() <= b.width()) {
            dx = b.centerX() - img.centerX();
        } else if (img.left > b.left) {
            dx = b.left - img.left;
        } else if (img.right < b.right) {
            dx = b.right - img.right;
        }
        if (img.height() <= b.height()) {
            dy = b.centerY() - img.centerY();
        } else if (img.top > b.top) {
            dy = b.top - img.top;
        } else if (img.bottom < b.bottom) {
            dy = b.bottom - img.bottom;
        }
        // One translation fixes both axes, and it is applied after the caller's scale or move.
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent may steal the gesture (for example, to scroll) only while the picture
                // is at its fitted scale; once zoomed in, the drag belongs to the picture.
                getParent().requestDisallowInterceptTouchEvent(currentScale() > minScale);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The remaining finger becomes the one that moves the picture.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // While a pinch is in progress the detector scales the picture, so a move must not
                // also pan it.
                if (!scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    constrain();
                }
                // The last point is updated even during a pinch, so the first pan after the pinch
                // does not jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Every event is consumed while zoom is on, so the view keeps the whole gesture.
        return true;
    }

    private class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = currentScale();
            // The new scale is clamped: with minScale 0.5, current scale 1.8 and factor 1.5, the
            // wanted 2.7 is cut to 2.0.
            float target = Math.max(minScale, Math.min(minScale * 4, scale * detector.getScaleFactor()));
            // postScale applies the ratio of the new scale to the old one around the fingers'
            // focus, so the point under the fingers stays put; constrain then closes any gap this
            // opened.
            imageMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
            constrain();
            return true;
        }
    }
}
