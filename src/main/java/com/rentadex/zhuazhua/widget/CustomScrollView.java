/*
 * Plain subclass of ScrollView that only passes its constructor arguments on and adds no
 * behaviour.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view holding the body of a detail screen.
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
