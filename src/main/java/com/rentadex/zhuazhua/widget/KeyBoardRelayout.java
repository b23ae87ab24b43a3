package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the order detail screen; the bottom bars sit in it under the scroll view.
 */
public class KeyBoardRelayout extends RelativeLayout {

    public KeyBoardRelayout(Context context) {
        super(context);
    }

    public KeyBoardRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
