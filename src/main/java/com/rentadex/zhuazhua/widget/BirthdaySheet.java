/*
 * Bottom dialog with a three-column wheel picker for year, month and day, plus OK and cancel
 * buttons. The constructor reads today's date and wires a DateWheelAdapter as the picker's data
 * and a BirthPickerForwarder as its listener. The forwarder writes chosen indices into yearIndex,
 * monthIndex and dayIndex, which the adapter also reads to size the day column. show posts
 * BirthSheetShowRunnable to slide the picker in; dismiss posts BirthSheetHideRunnable, and
 * canDismiss stops a second dismiss from posting another hide until it is reset.
 */
package com.rentadex.zhuazhua.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

import java.util.Calendar;

public class BirthdaySheet extends Dialog implements View.OnClickListener{
	//自定义弹出layout
	IphonePickerView picker;

	private View contentView;

	Context context;
	TranslateAnimation sheetAnimation;
	//点击弹出动画速度
	int animDuration = 300;
	/**
	 * Replaced in the constructor by the current calendar year, which is the last row of the year
	 * column.
	 */
	int currentYear = 2016;

	private View.OnClickListener outsideClickListener = new OutsideClickDismisser(this);

	boolean canDismiss = true;

	/**
	 * The caller's listener, reached only through BirthPickerForwarder.onConfirm.
	 */
	IphonePickerView.PickerListener pickListener;
	private TextView okButton;
	private TextView cancelButton;
	/**
	 * month is stored 1-based, converted from Calendar's 0-based month.
	 */
	int month;
	int day;

	private WheelView dayWheel;

	private WheelView hourWheel;

	private WheelView minsWheel;
	/**
	 * Zero-based rows: year row 0 is 1935, month and day row 0 are the 1st.
	 */
	int yearIndex;
	int monthIndex;
	int dayIndex;

	public BirthdaySheet(Context context) {
        super(context, R.style.MenuDialogStyle);
		this.context=context;
		contentView = LayoutInflater.from(context).inflate(R.layout.birth_sheet_base, null);
		super.setContentView(this.contentView);
        picker = ((IphonePickerView)this.contentView.findViewById(R.id.action_sheet_actionView));
        okButton = ((TextView)this.contentView.findViewById(R.id.birth_sheet_ok_btn));
        cancelButton = ((TextView)this.contentView.findViewById(R.id.birth_sheet_cancel_btn));
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentYear = calendar.get(Calendar.YEAR);
        month = 1 + calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        dayWheel = ((WheelView)this.contentView.findViewById(R.id.day_wheel));

        hourWheel = ((WheelView)this.contentView.findViewById(R.id.hour_wheel));

        minsWheel = ((WheelView)this.contentView.findViewById(R.id.mins_wheel));
        dayWheel.setVisibility(View.VISIBLE);
        hourWheel.setVisibility(View.VISIBLE);
        minsWheel.setVisibility(View.VISIBLE);
		// Year row 81 is 1935 + 81 = 2016, so the picker opens on 2016, January, day 1.
		yearIndex = 81;
		monthIndex = 0;
        dayIndex = 0;
        adapter = new BirthdaySheet.DateWheelAdapter();
		picker.setDataSource(adapter);
		picker.setSelection(0, yearIndex);
		picker.setSelection(1, monthIndex);
		picker.setSelection(2, dayIndex);
		// pickerListener is already set here, because field initializers run before the
		// constructor body wherever they appear in the class.
		picker.setPickListener(pickerListener);

	}

	private IphonePickerView.PickerListener pickerListener = new BirthPickerForwarder(this);
	private DateWheelAdapter adapter;

	public void setPickListener(IphonePickerView.PickerListener listener)
	{
		this.pickListener = listener;
	}

	/**
	 * Taps that reach the content view itself dismiss the sheet; passing false removes that
	 * handler.
	 */
	public void setOutsideDismissEnabled(boolean enabled)
	{
		if (enabled)
			this.contentView.setOnClickListener(this.outsideClickListener);
		else
			this.contentView.setOnClickListener(null);
	}

	/**
	 * Year is index + 1935, while month and day are index + 1.
	 */
	public int getYearIndex(){
		return yearIndex;
	}

	public int getMonthIndex(){
		return monthIndex;
	}

	public int getDayIndex(){
		return dayIndex;
	}
	/**
	 * 显示弹框
	 */
	public void show()
	{
		super.show();
        // Posts the slide-in to the app's shared handler, so it runs after show returns.
        com.rentadex.zhuazhua.app.AppDataRequest.getHandler().postDelayed(new BirthSheetShowRunnable(this), 0L);
	}

	/**
	 * Builds the sheet and applies the window animation style.
	 */
	public static BirthdaySheet create(Context context) {
		BirthdaySheet birthdaySheet = new BirthdaySheet(context);
		Window window = birthdaySheet.getWindow();
		window.setWindowAnimations(R.style.MenuDialogAnimation);
		return birthdaySheet;
	}
	@Override
	public void onClick(View view) {
		// OK confirms the pick first; both buttons then dismiss. The chosen indices stay readable
		// through the getters.
		switch (view.getId()) {
		case R.id.birth_sheet_cancel_btn:
				dismiss();
			break;
		case R.id.birth_sheet_ok_btn:
				pickerListener.onConfirm();
				dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Supplies column counts, row counts and labels from the sheet's current year and indices.
	 */
	private class DateWheelAdapter
			implements IphonePickerView.PickerDataSource {
		private DateWheelAdapter() {
		}

		public int getColumnCount() {
			return 3;
		}

		public int getRowCount(int column) {
			int count = 0;
			switch (column) {
			case 0:
				// With currentYear 2016 this gives 2016 - 1935 + 1 = 82 rows, 1935 to 2016.
				count = (BirthdaySheet.this.currentYear - 1935)+1;
				break;
			case 1:
				count = 12;
				break;
			case 2:
				// Day count is the length of the selected month: year index 81 and month index 1
				// give February 2016, 29 days.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, yearIndex+1935);
				calendar.set(Calendar.MONTH, monthIndex);
				// The day is set to 1 so that today's day, say the 31st, cannot roll a shorter
				// month forward before the maximum is read.
				calendar.set(Calendar.DATE, 1);
				count = calendar.getActualMaximum(Calendar.DATE);
				break;
			default:
				count = 0;
			}

			return count;
		}

		public String getItemText(int column, int row) {
			String text = "";
			switch (column) {
			case 0:
				// Each label is the number followed by a fixed unit suffix.
				text = (row + 1935) +"年";
				break;
			case 1:
				text = (row + 1)+"月";
				break;
			case 2:
				text = (row + 1) + "日";
				break;
			default:
				text = "";
			}
			return text;
		}
	}

    @Override
	public void dismiss() {
        // The flag is cleared before posting, so taps during the hide animation start nothing.
        if (this.canDismiss) {
            this.canDismiss = false;
            com.rentadex.zhuazhua.app.AppDataRequest.getHandler().postDelayed(new BirthSheetHideRunnable(this), 0L);
		}
	}

	/**
	 * The real dismissal, run at the end of the hide animation.
	 */
	void dismissDialog() {
		super.dismiss();
	}

}
