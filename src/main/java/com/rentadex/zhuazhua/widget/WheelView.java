/*
 * NumberPicker that blocks focus to its children and can take a new set of text rows through
 * setRows.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * One column of an IphonePickerView: a wheel of text rows, one of them selected.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Rows are picked by turning the wheel, not typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Replaces the rows. The selection stays where it was, or moves to the last row if the new
     * rows are fewer. An empty column shows one blank row.
     */
    void setRows(String[] rows) {
        // The old texts are cleared before the range changes, so the picker never reads past the
        // end of an older, shorter array.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty array still gives the range 0 to 0, which is matched by the one blank text
        // below.
        setMaxValue(Math.max(rows.length - 1, 0));
        setDisplayedValues(rows.length > 0 ? rows : new String[]{""});
        // Wrapping is set after the range, so the wheel stops at its first and last rows instead
        // of running round.
        setWrapSelectorWheel(false);
    }
}
