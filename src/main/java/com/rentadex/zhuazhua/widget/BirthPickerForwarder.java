/*
 * Receives picker events for a BirthdaySheet. It stores each column's new index in the sheet's
 * year, month or day field and passes confirmation on to the sheet's own listener.
 */
package com.rentadex.zhuazhua.widget;

class BirthPickerForwarder implements IphonePickerView.PickerListener {

    final BirthdaySheet owner;

    BirthPickerForwarder(BirthdaySheet birthdaySheet) {
        this.owner = birthdaySheet;
    }

    public void onColumnChanged(int column, int index) {
        // Column 0 is year, 1 month, 2 day; any other column is ignored.
        switch (column) {
            case 0:
                owner.yearIndex = index;
                break;
            case 1:
                owner.monthIndex = index;
                break;
            case 2:
                owner.dayIndex = index;
        }
    }

    public void onConfirm() {
        // With no listener set, confirming has no further effect.
        if (this.owner.pickListener != null) {
            this.owner.pickListener.onConfirm();
        }
    }
}
