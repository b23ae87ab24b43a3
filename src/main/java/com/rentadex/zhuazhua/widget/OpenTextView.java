/*
 * Plain subclass of TextView that only passes its constructor arguments on and adds no behaviour
 * of its own.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tappable text view for the edit, phone and add/subtract marks.
 */
public class OpenTextView extends TextView {

    public OpenTextView(Context context) {
        super(context);
    }

    public OpenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
