/*
 * Dialog with two NumberPicker columns whose rows are the given hour and minute texts. create sets
 * the layout, and the overridden setContentView finds both pickers, wires OK and Cancel, and fills
 * the columns. Because of this, setMode, getHour and reload work only after create has returned.
 * OK reports the two row indices, not the texts. getHour turns the picked hour text into a number.
 */
package com.rentadex.zhuazhua.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

import java.util.List;

/**
 * Picks a time from two columns, hours and minutes, each showing the texts it was created with.
 * Mode 1 shows the hours alone. OK hands the two picked indices to the listener, which closes the
 * dialog; cancel closes it.
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener {

    public interface TimePickerListener {
        void onTimeSelected(int hourIdx, int minuteIdx);
    }

    private final List<String> hours;
    private final List<String> minutes;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private TimePickerListener listener;

    /**
     * The constructor is private, so every dialog comes through create, which sets the content
     * view and with it the pickers.
     */
    private TimePickerDialog(Context context, List<String> hours, List<String> minutes) {
        super(context, R.style.dialog_untran);
        this.hours = hours;
        this.minutes = minutes;
    }

    public static TimePickerDialog create(Context context, List<String> hours, List<String> minutes) {
        TimePickerDialog dialog = new TimePickerDialog(context, hours, minutes);
        dialog.setContentView(R.layout.dialog_time_picker);
        return dialog;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        hourPicker = (NumberPicker) findViewById(R.id.time_picker_hour);
        minutePicker = (NumberPicker) findViewById(R.id.time_picker_minute);
        TextView okButton = (TextView) findViewById(R.id.time_picker_ok);
        TextView cancelButton = (TextView) findViewById(R.id.time_picker_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        reload();
    }

    /** 1: hours only; any other mode: hours and minutes. */
    public void setMode(int mode) {
        // The minute column is only hidden, so onClick still reports its value, which reload left
        // at row 0.
        minutePicker.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }

    public void setListener(TimePickerListener listener) {
        this.listener = listener;
    }

    /** The picked hour: the number its text shows. */
    public int getHour() {
        // For example, with hours "08", "09", "10" and the second row picked, this returns 9; a
        // text that is not a number throws NumberFormatException.
        return Integer.parseInt(hours.get(hourPicker.getValue()));
    }

    /** Fills both columns again from their texts and goes back to the first of each. */
    public void reload() {
        fill(hourPicker, hours);
        fill(minutePicker, minutes);
    }

    private static void fill(NumberPicker picker, List<String> values) {
        // The old texts are cleared before the range changes, so the picker never indexes an array
        // that is shorter than the new range; the new texts are set only once the range fits them.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[values.size()]));
        // The picker goes back to the first row each time, which is also where reload leaves it.
        picker.setValue(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.time_picker_ok) {
            if (listener != null) {
                // The listener gets row indices; the texts behind them are in the hours and
                // minutes lists.
                listener.onTimeSelected(hourPicker.getValue(), minutePicker.getValue());
            }
        } else {
            dismiss();
        }
    }
}
