/*
 * Full-screen date chooser that returns a single day to whoever started it. onCreate inflates the
 * layout, binds the day picker and sets up the title bar. It then registers the activity as the
 * picker's controller before calling init, so the picker can ask it for getMaxYear. Picking one
 * day turns it into a long time and finishes with RESULT_OK. Range selections are not acted on.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andexert.calendarlistview.library.DatePickerController;
import com.andexert.calendarlistview.library.DayPickerView;
import com.andexert.calendarlistview.library.SimpleMonthAdapter;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends TitleBarActivity implements DatePickerController {
    public static final String KEY_TIME = "KEY_TIME";

    @Bind(R.id.day_picker) DayPickerView mDayPicker;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);

        initTitle();

        mDayPicker.setController(this);
        mDayPicker.init(this);
    }

    private void initTitle() {
        setupLeft(false, true, 0);
        setupTitle(true, R.string.other_time);
    }

    /**
     * Upper year bound that this controller hands to the day picker: the months run up to the end
     * of next year.
     */
    @Override public int getMaxYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    /**
     * The chosen day is formatted through the calendar_time string with month plus one, so month 0
     * is written as 1. That text is parsed back into a long, which goes back to the caller under
     * KEY_TIME.
     */
    @Override public void onDayOfMonthSelected(int year, int month, int day) {
        Date enter = new Date();
        enter.setYear(year);
        enter.setMonth(month);
        enter.setDate(day);

        long time = DateFormatUtils.parseDate(
                getString(R.string.calendar_time, year, month + 1, day));

        Intent data = new Intent();
        data.putExtra(KEY_TIME, time);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override public void onDateRangeSelected(
            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        // ignored.
    }
}
