/*
 * Dialog button handler for CapacityFragment's reserve choices: it always dismisses the dialog
 * first, then choiceType 0 sets the reserve for the fragment's dateKey, passed as a String, to 0,
 * choiceType 1 resets it, and any other value does nothing more.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.DialogInterface;

class CapacityChoiceListener implements DialogInterface.OnClickListener {

    final CapacityFragment fragment;

    final int choiceType;

    CapacityChoiceListener(CapacityFragment fragment, int choiceType) {
        this.fragment = fragment;
        this.choiceType = choiceType;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (choiceType == 0) {
            fragment.reserveManager.updateReserve(String.valueOf(fragment.dateKey), 0);
        } else if (choiceType == 1) {
            fragment.reserveManager.resetReserve(String.valueOf(fragment.dateKey));
        }
    }

}
