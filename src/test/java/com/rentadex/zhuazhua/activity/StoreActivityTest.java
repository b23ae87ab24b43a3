/*
 * Checks the store and staff performance screens against figures seeded in the test backend. The
 * class setup adds one discounted, paid order per past month for staff 3. Each test opens a screen
 * from the profile, uses page to wait until a pager tab's joined texts begin as expected, then
 * compares whole runs of text. The helpers opened and SchedSteps.next follow the activity that a
 * click starts, so each click must come before the opened call that reads its intent.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rentadex.stubs.backend.Records;
import com.rentadex.stubs.backend.StoreData;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.fragment.StoreAchiveFragment;
import com.rentadex.zhuazhua.fragment.StoreHistoryAchiveFragment;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.zhuazhua.protocol.SaaSProto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.rentadex.zhuazhua.activity.SchedSteps.find;
import static com.rentadex.zhuazhua.activity.SchedSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store's and the staff's figures against the backend stand-in: besides the sample's order
 * paid today (张美容师, 洗护 150.00), four months back each hold one paid grooming order of his
 * lowered by 20.00 from its list price (200.00); last month's he shared with 李美容师 (60 / 40).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    /**
     * Month labels as yyyy-MM: index 0 is the current month and index m is the month m back. The
     * assertions build their expected rows from these, so they stay right whatever day the tests
     * run.
     */
    private static final String[] MONTHS = new String[5];

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
        StoreData data = TestBackend.backend.data;
        // Index 0 only records its label; the current month's figures are those the sample already
        // holds.
        for (int m = 0; m < MONTHS.length; m++) {
            Calendar day = Calendar.getInstance();
            // Rolls today back m months, so each seeded order falls on the same day of an earlier
            // month.
            day.add(Calendar.MONTH, -m);
            MONTHS[m] = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(day.getTime());
            if (m > 0) {
                // Orders for the first customer's first pet with the first bundle of the second
                // service type, dated at the start of that day. The expected rows count these
                // under the second service item.
                Records.Order order = data.order(data.customers.get(0).pets.get(0),
                        data.serviceTypes.get(1).bundles.get(0), StoreData.startOfDay(day.getTimeInMillis()), 10);
                order.status = 4;
                order.payStatus = 1;
                order.staffId = 3;
                // Amounts are in hundredths, so taking off 2000 turns the 200.00 list price into
                // 180.00 received. That is the 20.00 discount each past month shows.
                order.price -= 2000;
                // Paid 11 hours (39,600,000 ms) after the service date, so the payment falls on
                // the order's own day and month.
                order.paidTime = order.serviceDate + 11 * 3600000L;
                // Only last month's order is split: staff 3 keeps 60 percent of 180.00, which is
                // 108.00, and staff 2 gets the other 72.00.
                if (m == 1) {
                    order.secondStaffId = 2;
                    order.staffPercent = 60;
                }
            }
        }
    }

    /**
     * Waits out replies still in flight, so none of them lands in the next test.
     */
    @After
    public void waitForReplies() throws Exception {
        Wait.forReplies();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    /** The page's texts once they hold the expected start, joined by spaces. */
    private static String page(Activity tabs, int index, String start) throws Exception {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.store_vp);
        StoreActivity.StorePagerAdapter adapter = (StoreActivity.StorePagerAdapter) pager.getAdapter();
        // The fragment's view is null until the pager has created that tab, and its text changes
        // once the backend's reply is rendered. Waiting for the prefix skips whatever it shows
        // before the figures arrive.
        Wait.until(() -> adapter.fragments.get(index).getView() != null
                && shown(adapter.fragments.get(index).getView()).startsWith(start));
        return shown(adapter.fragments.get(index).getView());
    }

    /**
     * Joins every text under the view with single spaces, in the order texts returns them; the
     * assertions depend on that order.
     */
    private static String shown(View view) {
        return String.join(" ", texts(view));
    }

    /**
     * Takes the activity the last click started and checks that its intent carries value under
     * key. The value must match the extra's boxed type, such as Integer 3.
     */
    private static Activity opened(Activity from, String key, Object value) throws Exception {
        Activity next = SchedSteps.next(from);
        assertEquals(value, next.getIntent().getExtras().get(key));
        return next;
    }

    @Test
    public void todaysFiguresAreThePaymentsOfTodayAndTheRankingOpensAStaffMember() throws Exception {
        // Logs in with the store account and opens the store performance screen from the profile
        // entry.
        Activity store = SchedSteps.openFromProfile(CustomerSteps.login("13800000001"), "店铺业绩");
        // Tab 0 holds today's figures: only the sample order paid today, 150.00 with no discount.
        String today = page(store, 0, "150.00");
        assertEquals("150.00 实收 150.00 营收 0.00 优惠 服务项目 实收 优惠 营收 洗护 1 150.00 0.00 150.00 "
                + "美容 0 0.00 0.00 0.00 人 员工业绩排行 ★ 张美容师 150.00", today);

        ((View) find(store.findViewById(R.id.add_achivement_layout), "张美容师").getParent()).performClick();
        // Clicking a ranking row opens that staff member's page, keyed by staff id 3.
        Activity staff = opened(store, "key_staff_id", 3);
        assertEquals("1 完成订单 150.00 业绩 洗护 1 150.00 美容 0 0.00", page(staff, 0, "1"));
    }

    @Test
    public void historyMonthsOpenOneMonthAndAllMonths() throws Exception {
        Activity store = SchedSteps.openFromProfile(CustomerSteps.login("13800000001"), "店铺业绩");
        // Tab 3 holds the history. Received is 150.00 this month plus 4 × 180.00 = 870.00; revenue
        // is 150.00 + 4 × 200.00 = 950.00, and the discount is 80.00.
        String history = page(store, 3, "870.00");
        // The summary lists only the three latest months, followed by the link to all months.
        assertTrue(history, history.startsWith("870.00 实收 950.00 营收 80.00 优惠 月度明细 月份 实收 优惠 营收 "
                + MONTHS[0] + " 150.00 0.00 150.00 " + MONTHS[1] + " 180.00 20.00 200.00 "
                + MONTHS[2] + " 180.00 20.00 200.00 查看全部"));
        // The ranking sums each staff share across months: staff 3 has 150.00 + 108.00 + 3 ×
        // 180.00 = 798.00, and staff 2 has only the 72.00 split.
        assertTrue(history, history.endsWith("张美容师 798.00 ★ 李美容师 72.00"));

        // On the store page the month label sits two levels below the clickable row, hence the
        // grandparent click.
        View storePage = find(store.findViewById(R.id.store_vp), MONTHS[1]);
        ((View) storePage.getParent().getParent()).performClick();
        Activity month = opened(store, "key_month", MONTHS[1]);
        // The month screen loads its figures after it opens; the ranking name appearing shows they
        // have been rendered.
        Wait.until(() -> shown(month.getWindow().getDecorView()).contains("张美容师"));
        assertTrue(shown(month.getWindow().getDecorView()).endsWith(MONTHS[1] + " 180.00 实收 200.00 营收 20.00 优惠 "
                + "服务项目 实收 优惠 营收 洗护 0 0.00 0.00 0.00 美容 1 180.00 20.00 200.00 "
                + "人 员工业绩排行 ★ 张美容师 108.00 ★ 李美容师 72.00"));

        // The all-months screen also lists the two oldest months, which the summary leaves out.
        find(store.findViewById(R.id.store_vp), "查看全部").performClick();
        Activity all = SchedSteps.next(store);
        String months = shown(all.findViewById(R.id.each_achive_ll));
        assertTrue(months, months.endsWith(MONTHS[3] + " 180.00 20.00 200.00 " + MONTHS[4] + " 180.00 20.00 200.00"));
        ((View) find(all.findViewById(R.id.each_achive_ll), MONTHS[4]).getParent().getParent()).performClick();
        opened(all, "key_month", MONTHS[4]);
    }

    @Test
    public void aStoreListOfOneItemShowsItsTotals() throws Exception {
        Activity store = SchedSteps.openFromProfile(CustomerSteps.login("13800000001"), "店铺业绩");
        // Both tabs are awaited first, so their fragments have views and loaded lists before the
        // lists are replaced.
        page(store, 0, "150.00");
        page(store, 3, "870.00");
        List<Fragment> pages = ((StoreActivity.StorePagerAdapter) ((ViewPager) store.findViewById(R.id.store_vp))
                .getAdapter()).fragments;
        List<SaaSProto.AchievementItemNew> one = Collections.singletonList(SaaSProto.AchievementItemNew.newBuilder()
                .setItemName("合计").setOrderSum(1).setRealAmount("90.00").setRevenueAmount("100.00").build());

        // Each page is given a one-item list and rendered again. With one item the totals shown
        // are that item's own: 90.00 received of 100.00.
        StoreAchiveFragment today = (StoreAchiveFragment) pages.get(0);
        today.storeList = one;
        today.renderStore();
        assertTrue(page(store, 0, "90.00").startsWith("90.00 实收 100.00 营收"));

        StoreHistoryAchiveFragment history = (StoreHistoryAchiveFragment) pages.get(3);
        history.storeItems = one;
        history.renderAchievements();
        assertTrue(page(store, 3, "90.00").startsWith("90.00 实收 100.00 营收"));

        ((View) find(store.findViewById(R.id.store_vp), MONTHS[1]).getParent().getParent()).performClick();
        // The month activity is reached by the same row click as in the history test.
        StoreSingeMonthActivity month = (StoreSingeMonthActivity) opened(store, "key_month", MONTHS[1]);
        Wait.until(() -> shown(month.getWindow().getDecorView()).contains("张美容师"));
        // The list is replaced only once the screen's own reply has rendered, so that reply cannot
        // draw over it afterwards.
        month.mStoreItemListList = one;
        month.renderAchievements();
        assertTrue(shown(month.getWindow().getDecorView()).contains(MONTHS[1] + " 90.00 实收 100.00 营收"));
    }

    @Test
    public void aGroomerSeesTheOrdersHeFinishedByRangeAndByMonth() throws Exception {
        Activity mine = SchedSteps.openFromProfile(CustomerSteps.login("13800000003"), "我的业绩");
        // Staff 3 logs in; tab 0 shows his one order today, at 150.00.
        assertEquals("1 完成订单 150.00 业绩 洗护 1 150.00 美容 0 0.00", page(mine, 0, "1"));
        // A service item's orders open in the order history; an item without orders opens nothing.
        View todayPage = ((StoreActivity.StorePagerAdapter) ((ViewPager) mine.findViewById(R.id.store_vp))
                .getAdapter()).fragments.get(0).getView();
        ((View) find(todayPage, "美容").getParent()).performClick();
        // The item with 0 orders starts no activity.
        assertNull(shadowOf(mine).getNextStartedActivity());
        ((View) find(todayPage, "洗护").getParent()).performClick();
        Intent history = shadowOf(mine).getNextStartedActivity();
        assertEquals(OrderHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The order history is given the service type, 1, and the staff id, 3.
        assertEquals(1, history.getIntExtra("STAFF_ORDER_HISTORY_SERVE_TYPE", 0));
        assertEquals(3, history.getIntExtra("key_staff_id", 0));

        // Five orders in all: today's plus the four seeded months, all of them his.
        String months = page(mine, 3, "5");
        // Per-month figures are his share: 108.00 for the split month and 180.00 for the others.
        // The second item totals 4 orders, and 108.00 + 3 × 180.00 = 648.00.
        assertEquals("5 完成订单 798.00 业绩 月度明细 月份 完成订单数 业绩 " + MONTHS[0] + " 1 150.00 " + MONTHS[1]
                + " 1 108.00 " + MONTHS[2] + " 1 180.00 查看全部 洗护 1 150.00 美容 4 648.00", months);
        ((View) find(mine.findViewById(R.id.store_vp), MONTHS[1]).getParent()).performClick();
        // For a staff member the month row is the label's parent, and the month screen is keyed by
        // staff id.
        Activity month = opened(mine, "key_staff_id", 3);
        Wait.until(() -> shown(month.getWindow().getDecorView()).contains("美容 1"));
        assertTrue(shown(month.getWindow().getDecorView()).endsWith(
                MONTHS[1] + " 1 完成订单 108.00 业绩 洗护 0 0.00 美容 1 108.00"));

        find(mine.findViewById(R.id.store_vp), "查看全部").performClick();
        Activity all = SchedSteps.next(mine);
        ((View) find(all.findViewById(R.id.each_achive_ll), MONTHS[4]).getParent()).performClick();
        // The oldest row opens with both the staff id and its own month.
        Activity oldest = opened(all, "key_staff_id", 3);
        assertEquals(MONTHS[4], oldest.getIntent().getStringExtra("key_month"));
    }
}
