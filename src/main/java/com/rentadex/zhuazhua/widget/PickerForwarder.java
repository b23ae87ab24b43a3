package com.rentadex.zhuazhua.widget;

/**
 * Maps columns 0, 1 and 2 to the day, hour and minute indices. Other columns are ignored.
 */
class PickerForwarder implements IphonePickerView.PickerListener {

    final ServicePickerDialog owner;

    PickerForwarder(ServicePickerDialog serviceDatetimePickerDialog) {
        this.owner = serviceDatetimePickerDialog;
    }

    public void onColumnChanged(int column, int index) {
        switch (column) {
            case 0:
                this.owner.selectedDayIndex = index;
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
