package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.rentadex.stubs.backend.Schedule;
import com.rentadex.stubs.backend.StoreData;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.rentadex.zhuazhua.activity.SchedSteps.click;
import static com.rentadex.zhuazhua.activity.SchedSteps.texts;
import static com.rentadex.zhuazhua.activity.CustomerSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store schedule against the backend stand-in: a slot's count and cosmetic choice changed, a
 * day closed and restored (as the new-order time picker sees it), another day picked in the
 * calendar, and the business hours.
 */
@RunWith(RobolectricTestRunner.class)
public class CapacityActivityTest {

    private final long today = StoreData.startOfDay(System.currentTimeMillis());
    private Intent home;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        home = CustomerSteps.login("13800000001");
    }

    @After
    public void stopBackend() throws Exception {
        Wait.forReplies();
        TestBackend.stop();
    }

    /** Today's slots as the screen shows them: "9:00 可约3单 10:00 ..." (the first page is today). */
    private static String slots(Activity activity) throws Exception {
        // The list fills asynchronously, so the wait needs both the view and at least one row
        // before the row texts are joined with spaces.
        Wait.until(() -> activity.findViewById(R.id.time_list) != null
                && ((android.view.ViewGroup) activity.findViewById(R.id.time_list)).getChildCount() > 0);
        return String.join(" ", texts(activity.findViewById(R.id.time_list)));
    }

    private static Activity openSchedule() throws Exception {
        return Robolectric.buildActivity(CapacityActivity.class).setup().get();
    }

    /** The new-order time picker's first day. */
    private static String pickerSlots() throws Exception {
        // A new picker on each call, so it loads again from the backend and shows the latest
        // schedule rather than a cached one.
        return slots(Robolectric.buildActivity(YuYueTimeActivity.class,
                new Intent().putExtra("key_server_id", 1).putExtra("key_spend_time", 60)).setup().get());
    }

    private Schedule.Slot slot(int hour) {
        // Reads the backend's record, not the screen; the test fails when today has no slot at
        // that hour.
        for (Schedule.Slot slot : TestBackend.backend.data.schedule.slots(today)) {
            if (slot.hour == hour) {
                return slot;
            }
        }
        throw new AssertionError("no slot at " + hour);
    }

    @Test
    public void slotChangeStaysAfterReopeningAndAFullSlotIsNotOffered() throws Exception {
        Activity schedule = SchedSteps.openFromProfile(home, "店铺日程管理");
        // The joined slot text is passed as the assertion message, so a failure shows the whole
        // row.
        assertTrue(slots(schedule), slots(schedule).startsWith("9:00 可约3单 10:00 可约3单"));

        ((View) SchedSteps.find(schedule.findViewById(R.id.time_list), "10:00").getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The count stops at 0: four taps down from 3 and one up leave 1.
        for (int i = 0; i < 4; i++) {
            dialog.findViewById(R.id.otv_sub).performClick();
        }
        dialog.findViewById(R.id.otv_add).performClick();
        // Ticking the cosmetic box and adding one gives the mrIndependent of 1 and mrAcceptSum of
        // 1 checked below.
        dialog.findViewById(R.id.checkbox_cosmetology).performClick();
        dialog.findViewById(R.id.otv_cosmetology_add).performClick();
        click(dialog.getWindow().getDecorView(), "确定");
        Wait.until(() -> slots(schedule).contains("10:00 可约1单"));
        assertEquals(1, slot(10).acceptSum);
        assertEquals(1, slot(10).mrIndependent);
        assertEquals(1, slot(10).mrAcceptSum);

        // A newly opened schedule loads again from the backend, so seeing 1 there shows the change
        // was saved and not only drawn.
        assertTrue(slots(openSchedule()).contains("10:00 可约1单 11:00 可约3单"));
        // The sample's 10:00 order fills the slot that now takes one booking.
        assertTrue(pickerSlots().startsWith("9:00 可预约 10:00 预约满 11:00 可预约"));
    }

    @Test
    public void aClosedDayOffersNoSlotUntilRestored() throws Exception {
        Activity schedule = openSchedule();
        slots(schedule);
        schedule.findViewById(R.id.btn_close).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Once the day is closed, no slot text contains 可约, and the picker built afterwards offers
        // no 可预约 either.
        Wait.until(() -> !slots(schedule).contains("可约"));
        assertFalse(pickerSlots().contains("可预约"));

        schedule.findViewById(R.id.btn_reset).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Wait.until(() -> !slots(schedule).contains("已关闭"));
        // Restoring puts back the count of 3 that the day started with; the 20:00 slot confirms it
        // reached the backend.
        assertEquals(3, slot(20).acceptSum);
        assertTrue(pickerSlots().startsWith("9:00 可预约 10:00 可预约"));
    }

    @Test
    public void anotherDayPickedInTheCalendarOpens() throws Exception {
        Activity schedule = openSchedule();
        slots(schedule);
        schedule.findViewById(R.id.btn_other).performClick();
        CustomerSteps.Child<CalendarActivity> calendar = CustomerSteps.child(schedule, CalendarActivity.class);
        ListView days = (ListView) calendar.get().findViewById(R.id.day_picker);
        Calendar now = Calendar.getInstance();
        // The months run from this one to the end of next year.
        assertEquals(24 - now.get(Calendar.MONTH), days.getAdapter().getCount());

        // Position 1 of the adapter is next month; getView builds that month unattached and the
        // cell showing 15 is clicked.
        click(days.getAdapter().getView(1, null, days), "15");
        Calendar picked = Calendar.getInstance();
        // Built from today's midnight so it equals the start-of-day value the calendar returns
        // under KEY_TIME.
        picked.setTimeInMillis(today);
        picked.set(Calendar.DAY_OF_MONTH, 15);
        picked.add(Calendar.MONTH, 1);
        assertEquals(picked.getTimeInMillis(),
                shadowOf(calendar.get()).getResultIntent().getLongExtra(CalendarActivity.KEY_TIME, 0));
        calendar.handBack();
        TabLayout tabs = (TabLayout) schedule.findViewById(R.id.tab_tab);
        // MONTH is zero-based, hence the +1: a pick in June gives the label 6月15日.
        String label = (picked.get(Calendar.MONTH) + 1) + "月15日";
        Wait.until(() -> tabs.getTabAt(0).getText().toString().startsWith(label));
        assertEquals(4, tabs.getTabCount());
    }

    @Test
    public void businessHoursAreSavedAndShownOnReopening() throws Exception {
        Activity schedule = openSchedule();
        schedule.findViewById(R.id.title_right_btn).performClick();
        Activity hours = SchedSteps.next(schedule);
        Wait.until(() -> "9:00".equals(text(hours, R.id.time_start)));
        assertEquals("21:00", text(hours, R.id.time_end));

        pickHour(hours, R.id.time_layout_start, 8);
        pickHour(hours, R.id.time_layout_end, 20);
        // An always-true wait lets one turn of the main loop pass before the save tap, as pickHour
        // does before each row tap.
        Wait.until(() -> true);
        hours.findViewById(R.id.order_detail_bt).performClick();
        // The save is asynchronous, so the test waits for closeHour, which holds the last value
        // set, before reading openHour.
        Wait.until(() -> TestBackend.backend.data.schedule.closeHour == 20);
        assertEquals(8, TestBackend.backend.data.schedule.openHour);
        Wait.until(() -> "营业时间已保存".equals(CustomerSteps.toast()));

        // Opened directly and not through the schedule, so the hours shown can only come from the
        // backend.
        Activity again = Robolectric.buildActivity(OperatingtimesettingActivity.class).setup().get();
        Wait.until(() -> "8:00".equals(text(again, R.id.time_start)));
        assertEquals("20:00", text(again, R.id.time_end));
    }

    /** Picks the hour of a row; the rows take one tap per turn of the main loop. */
    private static void pickHour(Activity hours, int row, int hour) throws Exception {
        Wait.until(() -> true);
        hours.findViewById(row).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.time_picker_hour)).setValue(hour);
        picker.findViewById(R.id.time_picker_ok).performClick();
        // After the OK tap the dialog must have closed.
        assertFalse(picker.isShowing());
    }
}
