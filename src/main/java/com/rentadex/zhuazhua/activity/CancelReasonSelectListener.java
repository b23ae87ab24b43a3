/*
 * Selection listener for the cancel-reason list in CancleActivity. Both callbacks are empty, so
 * selecting or clearing an item does nothing here.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;
import android.widget.AdapterView;

class CancelReasonSelectListener implements AdapterView.OnItemSelectedListener {
    final CancleActivity activity;

    CancelReasonSelectListener(CancleActivity cancleActivity) {
        this.activity = cancleActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
