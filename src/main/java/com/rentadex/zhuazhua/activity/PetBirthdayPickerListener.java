/*
 * Applies the date chosen in the pet activity's birthday picker. It converts the picker indices to
 * a date, stores it on the pet info builder, updates the birthday text view and closes the dialog.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.TextView;

import com.rentadex.zhuazhua.widget.IphonePickerView;

class PetBirthdayPickerListener implements IphonePickerView.PickerListener {

    PetBirthdayPickerListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColumnChanged(int index, int value) {

    }

    @Override
    public void onConfirm() {
        // picker indices start at year 1935, month 1 and day 1
        activity.birthYear = activity.datePickerDialog.getYearIndex() + 1935;
        activity.birthMonth = activity.datePickerDialog.getMonthIndex() + 1;
        activity.birthDay = activity.datePickerDialog.getDayIndex() + 1;
        // Month and day are zero-padded to two digits so birth is always yyyyMMdd: indices 55, 2
        // and 8 give 1990, 3 and 9, stored as "19900309" and shown as "1990-03-09".
        String month = "" + activity.birthMonth;
        if (activity.birthMonth < 10) {
            month = "0" + month;
        }
        String day = "" + activity.birthDay;
        if (activity.birthDay < 10) {
            day = "0" + day;
        }
        activity.petInfoBuilder.setBirth("" + activity.birthYear + month + day);
        // When no view is registered under key 1011, the builder is still updated and only the
        // display step is skipped.
        TextView birthdayTV = activity.itemViews.get(1011);
        if (birthdayTV != null) {
            birthdayTV.setText("" + activity.birthYear + "-" + month + "-" + day);
        }
        activity.datePickerDialog.dismiss();
    }

    final PetActivity activity;
}
