// Stand-in for CalendarListview's SimpleMonthAdapter (com.andexert.calendarlistview, not to be had here): the months from now to December of the controller's last year, each a title and a week-by-week grid of days.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

public class SimpleMonthAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Context context;
    private final DatePickerController controller;
    private final int firstYear;
    private final int firstMonth;
    private final Calendar today = Calendar.getInstance();

    public SimpleMonthAdapter(Context context, DatePickerController controller) {
        this.context = context;
        this.controller = controller;
        firstYear = today.get(Calendar.YEAR);
        firstMonth = today.get(Calendar.MONTH);
    }

    @Override
    public int getCount() {
        int months = (controller.getMaxYear() - firstYear + 1) * 12 - firstMonth;
        return months > 0 ? months : 0;
    }

    /** The first day of the month at this position. */
    @Override
    public Object getItem(int position) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(firstYear, firstMonth, 1);
        month.add(Calendar.MONTH, position);
        return month;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored here, so every row is built anew. The library's adapter reuses the
     * view it is handed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Calendar month = (Calendar) getItem(position);
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH);

        LinearLayout monthView = new LinearLayout(context);
        monthView.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(8);
        monthView.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(year + "年" + (monthOfYear + 1) + "月");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.BLACK);
        monthView.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        LinearLayout week = newWeek(monthView);
        for (String weekday : WEEKDAYS) {
            addCell(week, weekday, Color.GRAY, null);
        }

        // Empty cells before the first day, so each day sits under its weekday.
        week = newWeek(monthView);
        int column = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < column; i++) {
            addCell(week, "", Color.BLACK, null);
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            if (column == 7) {
                week = newWeek(monthView);
                column = 0;
            }
            boolean isToday = year == today.get(Calendar.YEAR) && monthOfYear == today.get(Calendar.MONTH)
                    && day == today.get(Calendar.DAY_OF_MONTH);
            addCell(week, String.valueOf(day), isToday ? Color.RED : Color.BLACK,
                    new CalendarDay(year, monthOfYear, day));
            column++;
        }
        for (; column < 7; column++) {
            addCell(week, "", Color.BLACK, null);
        }
        return monthView;
    }

    private LinearLayout newWeek(LinearLayout monthView) {
        LinearLayout week = new LinearLayout(context);
        week.setOrientation(LinearLayout.HORIZONTAL);
        monthView.addView(week, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        return week;
    }

    private void addCell(LinearLayout week, String text, int color, CalendarDay day) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(color);
        if (day != null) {
            cell.setTag(day);
            cell.setOnClickListener(this);
        }
        week.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        CalendarDay day = (CalendarDay) v.getTag();
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
    }

    /** One day; month is 0-based. */
    public static class CalendarDay {
        final int year;
        final int month;
        final int day;

        CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }

    /** A picked range of days; this stand-in offers single days only, so none is made. */
    public static class SelectedDays<K> {
    }
}
