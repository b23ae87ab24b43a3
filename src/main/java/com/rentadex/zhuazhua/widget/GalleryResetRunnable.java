/*
 * When run, clears a VerticalGallery's suppressSelectionChanged flag and then calls its
 * selectionChanged, in that order.
 */
package com.rentadex.zhuazhua.widget;

class GalleryResetRunnable implements Runnable {

    final VerticalGallery gallery;

    GalleryResetRunnable(VerticalGallery gallery) {
        this.gallery = gallery;
    }

    public void run() {
        this.gallery.suppressSelectionChanged = false;
        this.gallery.selectionChanged();
    }
}
