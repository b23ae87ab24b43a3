// Stand-in for CalendarListview's DayPickerView (com.andexert.calendarlistview, not to be had here): a list of months, one grid of days each, whose tapped day goes to the controller.
package com.andexert.calendarlistview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DayPickerView extends ListView {

    private DatePickerController controller;

    public DayPickerView(Context context) {
        super(context);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DatePickerController controller) {
        this.controller = controller;
    }

    /** Shows the months up to the controller's last year; call it after setController. */
    public void init(Context context) {
        setDivider(null);
        setAdapter(new SimpleMonthAdapter(context, controller));
    }
}
