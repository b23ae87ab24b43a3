/*
 * Hides a file unless its mime type parses and its major part is switched on by showImage or
 * showVideo, which a subclass may override.
 */
package com.rentadex.zhuazhua.data;

/**
 * Which media the album lists: images only, unless a subclass says otherwise.
 */
public class MediaFilter {

    public boolean showImage() {
        return true;
    }

    public boolean showVideo() {
        return false;
    }

    /**
     * True when a file of this mime type is to be left out of the list.
     */
    public boolean filter(String mimeType) {
        String[] type = MediaTypeParser.parse(mimeType);
        if (type == null) {
            return true;
        }
        // For example, "video/mp4" is hidden here because showVideo is false, and "audio/mpeg" is
        // hidden in every case.
        return !(("image".equals(type[0]) && showImage()) || ("video".equals(type[0]) && showVideo()));
    }
}
