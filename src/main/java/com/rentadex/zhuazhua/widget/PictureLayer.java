package com.rentadex.zhuazhua.widget;

import android.graphics.Picture;
import android.graphics.RectF;

/**
 * A simple wrapper for a {@link Picture} together with its bounds.
 * 
 */
public class PictureLayer {
    /**
     * The rectangle used to contain this picture layer.
     */
    private RectF overlayRect = null;

    /**
     * The actual picture saved in this layer
     */
    private Picture picture;

    /**
     * The rectangle bounds for this layer specified by clients
     */
    private RectF bounds;

    /**
     * Keeps both references as passed. overlayRect stays null until setOverlayRect is called.
     */
    PictureLayer(Picture picture, RectF bounds) {
        this.picture = picture;
        this.bounds = bounds;
    }

    /**
     * Package-private, so only classes in this package can attach an overlay rectangle.
     */
    void setOverlayRect(RectF rect) {
        overlayRect = rect;
    }

    public Picture getPicture() {
        return this.picture;
    }
}
