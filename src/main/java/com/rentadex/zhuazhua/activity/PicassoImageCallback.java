/*
 * After Picasso loads an image into a TouchImageView of the image pager, takes the loaded bitmap
 * and sets it again through setImageBitmap. Failed loads are ignored.
 */
package com.rentadex.zhuazhua.activity;

import android.graphics.drawable.BitmapDrawable;

import com.rentadex.zhuazhua.widget.TouchImageView;

class PicassoImageCallback implements com.squareup.picasso.Callback {
    final TouchImageView imageView;

    final VpActivity.ImagePagerAdapter owner;

    PicassoImageCallback(VpActivity.ImagePagerAdapter imagePagerAdapter, TouchImageView imageView) {
        this.owner = imagePagerAdapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // The cast expects Picasso to have left a BitmapDrawable in the view.
        BitmapDrawable drawable = ((BitmapDrawable) imageView.getDrawable());
        imageView.setImageBitmap(drawable.getBitmap());
    }

    @Override
    public void onError() {

    }
}
