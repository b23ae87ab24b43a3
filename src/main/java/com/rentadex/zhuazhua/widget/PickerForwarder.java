package com.rentadex.zhuazhua.widget;

/**
 * Maps column 0 to the selected index, columns 1 and 2 to the hour and minute indices. Other
 * columns are ignored.
 */
class PickerForwarder implements IphonePickerView.PickerListener {

    final ServicePickerDialog owner;

    PickerForwarder(ServicePickerDialog serviceDatetimePickerDialog) {
        this.owner = serviceDatetimePickerDialog;
    }

    public void onColumnChanged(int column, int index) {
        switch (column) {
            case 0:
                this.owner.selectedIndex = index;
                break;
            case 1:
                this.owner.selectedHourIndex = index;
                break;
            case 2:
                this.owner.selectedMinIndex = index;
        }

    }

    /**
     * Confirmation is dropped if no selection listener is set.
     */
    public void onConfirm() {
        if (this.owner.selectionListener != null) {
            this.owner.selectionListener.onConfirm();
        }

    }
}
