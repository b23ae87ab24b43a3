// Stand-in for CalendarListview's DatePickerController (com.andexert.calendarlistview, not to be had here): what the day picker asks of its host.
package com.andexert.calendarlistview.library;

public interface DatePickerController {

    /** The months shown run from the current month to December of the year given here. */
    int getMaxYear();

    /** A day was tapped; month is 0-based, as in java.util.Calendar. */
    void onDayOfMonthSelected(int year, int month, int day);

    /** A range of days was picked (this stand-in offers single days only). */
    void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);
}
