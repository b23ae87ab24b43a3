/*
 * Keeps a ReserveCountDialog's cosmeticChecked flag and its beautiLayout panel's visibility in
 * step with the checkbox.
 */
package com.rentadex.zhuazhua.widget;

import android.view.View;
import android.widget.CompoundButton;

class CosmeticCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ReserveCountDialog owner;

    CosmeticCheckListener(ReserveCountDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        this.owner.cosmeticChecked = isChecked;
        // INVISIBLE rather than GONE keeps the panel's space, so the dialog layout does not shift.
        this.owner.beautiLayout.setVisibility(isChecked ? View.VISIBLE:View.INVISIBLE);
    }
}
