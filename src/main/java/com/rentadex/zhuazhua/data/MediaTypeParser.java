/*
 * Turns a mime type into a two-element major/minor array, or null, for MediaFilter to test.
 */
package com.rentadex.zhuazhua.data;

/**
 * Splits a mime type such as "image/jpeg" into its major and minor parts.
 */
public class MediaTypeParser {

    /**
     * Gives {"image", "jpeg"} for "image/jpeg", lower-cased; null when the text is not of the
     * form major/minor.
     */
    public static String[] parse(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        // Trimming and lower-casing make " Image/JPEG " give {"image","jpeg"}, while "image/"
        // splits to one part and "/jpeg" has an empty major part, so both give null.
        String[] parts = mimeType.trim().toLowerCase().split("/");
        if (parts.length != 2 || parts[0].length() == 0 || parts[1].length() == 0) {
            return null;
        }
        return parts;
    }
}
