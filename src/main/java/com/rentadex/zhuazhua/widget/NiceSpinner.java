/*
 * A Spinner with two helpers: setTintColor applies one colour resource as the background tint, and
 * getSelectedIndex returns the selected position.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Drop-down list with a tinted frame; the chosen row is read with getSelectedIndex().
 */
public class NiceSpinner extends Spinner {

    public NiceSpinner(Context context) {
        super(context);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes a colour resource id.
     */
    public void setTintColor(int colorResId) {
        // ColorStateList.valueOf gives the same colour for every state. ViewCompat applies the
        // tint on the platform levels it supports.
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(getResources().getColor(colorResId)));
    }

    public int getSelectedIndex() {
        // Like getSelectedItemPosition, this returns AdapterView.INVALID_POSITION (-1) when
        // nothing is selected.
        return getSelectedItemPosition();
    }
}
