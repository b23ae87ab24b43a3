/*
 * An image view based on TouchImageView. It starts with zooming off and FIT_CENTER scaling.
 * enable() turns zoomEnabled on, switches to MATRIX scaling and calls fitImage, so zooming starts
 * from the fitted image.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;

/**
 * A gallery page: a plain image view until enable() turns on zooming and moving.
 */
public class PhotoView extends TouchImageView {

    public PhotoView(Context context) {
        super(context);
        zoomEnabled = false;
        super.setScaleType(ScaleType.FIT_CENTER);
    }

    public void enable() {
        zoomEnabled = true;
        super.setScaleType(ScaleType.MATRIX);
        fitImage();
    }
}
