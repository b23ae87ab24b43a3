/*
 * An InputFilter that admits as much of each insertion as the remaining width budget allows,
 * counting the characters it keeps from the front of the new text.
 */
package com.rentadex.zhuazhua.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Keeps the text of an EditText within a width limit, measured as StringWidthUtils does: a
 * character below 255 counts 1, any other 2. Input past the limit is cut to what still fits.
 */
public class MaxLengthFilter implements InputFilter {
    EditText editText;
    int maxWidth;

    public MaxLengthFilter(EditText editText, int maxWidth) {
        this.editText = editText;
        this.maxWidth = maxWidth;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Width left once the replaced part of dest is taken out.
        int left = maxWidth - StringWidthUtils.getWidth(dest.toString())
                + StringWidthUtils.getWidth(dest.subSequence(dstart, dend).toString());
        // With maxWidth 10 and "abcd" in the field, 6 is left. Inserting four wide characters
        // keeps three (2 each) and drops the fourth.
        int keep = start;
        while (keep < end) {
            int w = StringWidthUtils.isWideChar(source.charAt(keep)) ? 2 : 1;
            if (w > left) {
                break;
            }
            left -= w;
            keep++;
        }
        if (keep == end) {
            // null tells the framework to take the source unchanged.
            return null;
        }
        // A surrogate pair is never cut in half.
        if (keep > start && Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
        }
        // The framework inserts only this shorter text; an empty result rejects the input
        // altogether.
        return source.subSequence(start, keep);
    }
}
