/*
 * Bottom sheet that shows a wheel of problems inside an IphonePickerView, built from the
 * birth_sheet_base layout. create builds it and sets its window animation; setAdapter fills the
 * picker and setSelection moves its first column. Clicks on OK, on Cancel and on the content view
 * itself all come to onClick. OK goes to the listener while one is set, and any other click
 * dismisses the sheet. The listener is also handed to the picker, so the picker and the OK button
 * report to the same object.
 */
package com.rentadex.zhuazhua.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.PetProblemPicker;

/**
 * Bottom sheet for picking a body region's problem: the problems in a wheel, the pick confirmed
 * with OK (the listener's onConfirm reads getSelectedIndex). A tap beside the sheet or Cancel
 * closes it.
 */
public class ProblemPickerDialog extends Dialog implements View.OnClickListener {

    private final IphonePickerView pickerView;
    private final WheelView firstWheel;
    private final View[] otherWheels;
    private IphonePickerView.PickerListener listener;

    /**
     * The constructor is package-private; create is the outside entry point, and it also sets the
     * window animation.
     */
    ProblemPickerDialog(Context context) {
        super(context, R.style.MenuDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.birth_sheet_base, null);
        setContentView(contentView);
        // A click on the content view outside any clickable child reaches onClick and, not being
        // OK, closes the sheet.
        contentView.setOnClickListener(this);
        pickerView = (IphonePickerView) contentView.findViewById(R.id.action_sheet_actionView);
        firstWheel = (WheelView) contentView.findViewById(R.id.day_wheel);
        // The hour and minute wheels of the shared layout are the only ones setSingleChoice hides;
        // the first wheel always stays.
        otherWheels = new View[]{contentView.findViewById(R.id.hour_wheel),
                contentView.findViewById(R.id.mins_wheel)};
        contentView.findViewById(R.id.birth_sheet_ok_btn).setOnClickListener(this);
        contentView.findViewById(R.id.birth_sheet_cancel_btn).setOnClickListener(this);
    }

    public static ProblemPickerDialog create(Context context) {
        ProblemPickerDialog dialog = new ProblemPickerDialog(context);
        dialog.getWindow().setWindowAnimations(R.style.MenuDialogAnimation);
        return dialog;
    }

    /**
     * true: one wheel, one problem picked; false: a wheel for each column of the adapter.
     */
    public void setSingleChoice(boolean singleChoice) {
        for (View wheel : otherWheels) {
            wheel.setVisibility(singleChoice ? View.GONE : View.VISIBLE);
        }
    }

    public void setListener(IphonePickerView.PickerListener listener) {
        this.listener = listener;
        // The listener is both kept for the OK button and passed to the picker.
        pickerView.setPickListener(listener);
    }

    public void setAdapter(PetProblemPicker adapter) {
        pickerView.setDataSource(adapter);
    }

    /** Selects the problem at the position (past the end: the last one). */
    public void setSelection(int position) {
        // Column 0 is the first wheel, the one getSelectedIndex reads.
        pickerView.setSelection(0, position);
    }

    public int getSelectedIndex() {
        // The value is read straight from the first wheel, not through the picker.
        return firstWheel.getValue();
    }

    @Override
    public void onClick(View v) {
        // OK with a listener set does not dismiss, so the listener has to close the sheet itself;
        // OK with no listener falls through and dismisses.
        if (v.getId() == R.id.birth_sheet_ok_btn && listener != null) {
            listener.onConfirm();
        } else {
            dismiss();
        }
    }
}
