/*
 * Plain subclass of TextView that only passes its constructor arguments on and adds no behaviour
 * of its own.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for the icon glyphs of the order screens (sex, memo, history arrows).
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
