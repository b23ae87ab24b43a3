/*
 * Finds its WheelViews by walking its child views the first time they are needed, and registers
 * itself as each wheel's value listener. Whenever the data source is set, a selection is made in
 * code, or a wheel is turned, every wheel's rows are rebuilt from the data source. The listener
 * hears only turns made by the user, through onValueChange; onConfirm is never called from this
 * class.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker of up to three columns: the WheelViews inside it, in layout order, are columns 0,
 * 1 and 2. Rows come from a PickerDataSource; each turn of a wheel is reported to the
 * PickerListener and the row counts are read again, since they may follow the selection (the days
 * of the chosen month).
 */
public class IphonePickerView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Filled on the first getWheels call and kept afterwards, so wheels added to the layout later
     * are never found.
     */
    private final List<WheelView> wheels = new ArrayList<WheelView>();
    private PickerDataSource dataSource;
    private PickerListener pickListener;

    public IphonePickerView(Context context) {
        super(context);
    }

    public IphonePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(PickerDataSource source) {
        this.dataSource = source;
        reloadColumns();
    }

    public void setPickListener(PickerListener listener) {
        this.pickListener = listener;
    }

    /**
     * Selects a row of a column. Rows past the end of the column select its last row.
     */
    public void setSelection(int column, int row) {
        List<WheelView> columns = getWheels();
        // An out-of-range column is ignored without any error.
        if (column < 0 || column >= columns.size()) {
            return;
        }
        // All columns are reloaded after the value is set, because the rows of other columns may
        // depend on this selection.
        columns.get(column).setValue(row);
        reloadColumns();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // This is the column index used by the listener. Every registered wheel is in the list, so
        // the index is found.
        int column = getWheels().indexOf(picker);
        if (pickListener != null) {
            pickListener.onColumnChanged(column, newVal);
        }
        reloadColumns();
    }

    private void reloadColumns() {
        if (dataSource == null) {
            return;
        }
        List<WheelView> columns = getWheels();
        int columnCount = dataSource.getColumnCount();
        for (int column = 0; column < columns.size(); column++) {
            // Wheels beyond getColumnCount get an empty row array, and data-source columns beyond
            // the number of wheels are never read. For example, with 3 wheels and a column count
            // of 2, column 2 receives new String[0].
            int rowCount = column < columnCount ? dataSource.getRowCount(column) : 0;
            String[] rows = new String[rowCount];
            for (int row = 0; row < rowCount; row++) {
                rows[row] = dataSource.getItemText(column, row);
            }
            columns.get(column).setRows(rows);
        }
    }

    private List<WheelView> getWheels() {
        // If the layout holds no wheels, the list stays empty and the tree is searched again on
        // every call.
        if (wheels.isEmpty()) {
            collectWheels(this);
        }
        return wheels;
    }

    /**
     * Depth-first and in child order, so the column numbers follow the layout order even through
     * nested groups.
     */
    private void collectWheels(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WheelView) {
                ((WheelView) child).setOnValueChangedListener(this);
                wheels.add((WheelView) child);
            } else if (child instanceof ViewGroup) {
                collectWheels((ViewGroup) child);
            }
        }
    }

    /**
     * Told of every turn of a column and of the confirm button of the sheet holding the picker.
     */
    public interface PickerListener {
        void onColumnChanged(int column, int row);

        void onConfirm();
    }

    public interface PickerDataSource {
        int getColumnCount();

        int getRowCount(int column);

        String getItemText(int column, int row);
    }
}
