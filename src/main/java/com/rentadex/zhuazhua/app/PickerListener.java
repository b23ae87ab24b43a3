package com.rentadex.zhuazhua.app;

import com.rentadex.zhuazhua.widget.IphonePickerView;

class PickerListener implements IphonePickerView.OnPickListener {
    final PhyCmpdViewManager owner;

    PickerListener(PhyCmpdViewManager host) {
        this.owner = host;
    }

    @Override
    public void onSelectionChanged(int id, int value) {

    }

    @Override
    public void onConfirm() {
        // Index is read before dismiss, then applied; selection changes before confirm are
        // ignored.
        int position = owner.pickerDialog.getSelectedIndex();
        owner.pickerDialog.dismiss();
        owner.selectItem(position);
    }
}
