/*
 * Shows a picture under a centred crop frame and keeps the picture covering that frame. The frame
 * is the view's size, capped at maxWidth by maxHeight, and getRestrictRect centres it. Because
 * getBounds returns that frame, TouchImageView's fitting, zoom limits and edge checks all work
 * against the frame instead of the whole view. With cover set, the fit takes the larger scale, so
 * no part of the frame is left empty. After each constrain the attached CropRegionView is redrawn,
 * so its frame follows the picture.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * The picture under the crop frame. The frame is centred and at most maxWidth by maxHeight; the
 * picture always covers it, and CropRegionView cuts the covered part out.
 */
public class PortraitImageview extends TouchImageView {
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private Bitmap bitmap;
    private CropRegionView regionView;

    public PortraitImageview(Context context) {
        super(context);
        // cover must be set before any fitImage call, because fitImage picks the larger of the two
        // scales only while it is true.
        cover = true;
    }

    public void setMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        // The bounds depend on these caps, so the picture is fitted again at once; while the view
        // has no size yet, fitImage returns without change.
        fitImage();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is kept here because getImageBitmap hands back this reference; nothing else
        // in this class reads it.
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setRegionView(CropRegionView regionView) {
        this.regionView = regionView;
    }

    public int getClipWidth() {
        return Math.min(maxWidth, getWidth());
    }

    public int getClipHeight() {
        return Math.min(maxHeight, getHeight());
    }

    /** The frame in view coordinates, placed as CropRegionView draws it. */
    public RectF getRestrictRect() {
        int clipWidth = getClipWidth();
        int clipHeight = getClipHeight();
        // Integer halves: in a 360 by 640 view with caps 300 by 300 the frame is (30, 170) to
        // (330, 470).
        return new RectF((getWidth() - clipWidth) / 2, (getHeight() - clipHeight) / 2,
                (getWidth() + clipWidth) / 2, (getHeight() + clipHeight) / 2);
    }

    /** A copy of the picture's matrix, free for the caller to change. */
    public Matrix getImageViewMatrix() {
        return new Matrix(imageMatrix);
    }

    @Override
    protected RectF getBounds() {
        return getRestrictRect();
    }

    @Override
    protected void constrain() {
        // The matrix is settled first, so the region view redraws with the picture's final
        // position; with no region view set, only the picture moves.
        super.constrain();
        if (regionView != null) {
            regionView.invalidate();
        }
    }
}
