/*
 * Wraps a VerticalGallery's update call in a Runnable so it can be posted to run later.
 */
package com.rentadex.zhuazhua.widget;

class GalleryUpdateRunnable implements Runnable {

    final VerticalGallery gallery;

    GalleryUpdateRunnable(VerticalGallery gallery) {
        this.gallery = gallery;
    }

    public void run() {
        this.gallery.update();
    }
}
