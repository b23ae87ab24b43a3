/*
 * Applies the hour chosen in a time picker to one operating time row. It shows the hour as a
 * toast, writes it to the row's text view, records it on the holder and closes the picker.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.Toast;

import com.rentadex.zhuazhua.widget.IphonePickerView;
import com.rentadex.zhuazhua.widget.TimePickerDialog;

class TimePickerListener implements IphonePickerView.PickerListener {

    TimePickerListener(OperatingtimesettingActivity activity, TimePickerDialog picker, OperatingtimesettingActivity.TimeHolder holder) {
        this.activity = activity;
        this.picker = picker;
        this.holder = holder;
    }

    @Override
    public void onColumnChanged(int index, int value) {

    }

    @Override
    public void onConfirm() {
        // The hour is read before reload() so it holds the user's selection. It is formatted
        // without padding, so hour 9 shows as "9:00".
        int hour = picker.getHour();
        picker.reload();
        String hourstring = "" + hour + ":00";
        Toast.makeText(activity, hourstring, Toast.LENGTH_SHORT).show();
        holder.getTextView().setText(hourstring);
        holder.setSelectedHour(hour);
        picker.dismiss();
    }

    final OperatingtimesettingActivity activity;
    final TimePickerDialog picker;
    final OperatingtimesettingActivity.TimeHolder holder;
}
