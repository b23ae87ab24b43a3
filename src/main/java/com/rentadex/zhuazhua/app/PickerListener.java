/*
 * Confirms the problem picker: the selected index is read before the dialog is dismissed, then
 * handed to the owner; column changes are ignored.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.zhuazhua.widget.IphonePickerView;

class PickerListener implements IphonePickerView.PickerListener {
    final PhyCmpdViewManager owner;

    PickerListener(PhyCmpdViewManager host) {
        this.owner = host;
    }

    @Override
    public void onColumnChanged(int id, int value) {

    }

    @Override
    public void onConfirm() {
        int position = owner.problemPickerDialog.getSelectedIndex();
        owner.problemPickerDialog.dismiss();
        owner.onProblemSelected(position);
    }
}
