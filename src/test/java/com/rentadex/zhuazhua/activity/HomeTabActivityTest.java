/*
 * Exercises HomeTabActivity and the screens it leads to against a backend started fresh before
 * each test, logging in with phone numbers whose roles the sample data fixes. openHome logs in,
 * builds the activity and waits for the order fragment's list to show. views and texts walk the
 * whole window for every view with an id, since several tabs reuse ids, and nextStarted waits for
 * a start and then consumes it, so successive calls return successive starts. Some tests change
 * the backend's records, or reach private fields by reflection to trigger a refresh or reset the
 * application instance.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentadex.stubs.backend.Records;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.data.CommonData;
import com.rentadex.zhuazhua.fragment.HomeOrderFragment;
import com.rentadex.zhuazhua.fragment.IndexFragment;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.utils.UiUtils;
import com.zhuazhua.protocol.OrderProto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.rentadex.zhuazhua.activity.CustomerSteps.login;
import static com.rentadex.zhuazhua.activity.CustomerSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tabs after login against the backend stand-in (sample data: today a waiting order,
 * one taken by groomer 2, one done and paid by groomer 3 for 150.00): the day's orders and the
 * tiles by role, pull to refresh, the profile and logout, the web tab, the merchant page and its
 * settings, and the return to login when the server says the session is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

    /** Fresh sample data for each test (some change it). */
    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void waitForReplies() throws Exception {
        // Every test ends with this wait, so requests the app sent near the end are finished
        // before the next @Before starts the backend again.
        Wait.forReplies();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    /**
     * Set by openHome, or directly by the session test; the merchant tests leave both unset.
     */
    private HomeTabActivity home;
    private HomeOrderFragment orders;

    /**
     * The orders list turns visible only once the fragment has its data, so after this wait the
     * tiles and rows are filled; home_tab_0 is the tag of the first tab's fragment.
     */
    private void openHome(String phone) throws Exception {
        login(phone);
        home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        orders = (HomeOrderFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        Wait.until(() -> orders.listView.getVisibility() == View.VISIBLE);
    }

    /** The views with this id under the root, in order. */
    private static List<View> views(View root, int id, List<View> found) {
        // Depth-first with the parent before its children, so the list follows layout order; the
        // root counts when its own id matches, and the list passed in is filled and returned.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        // Searches the whole window rather than one fragment, so labels from every attached tab
        // count; each match must be a TextView or the cast throws.
        for (View view : views(home.getWindow().getDecorView(), id, new ArrayList<>())) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private Intent nextStarted() throws Exception {
        // peek leaves the intent queued, so the wait does not use it up; get then removes it, so
        // the next call sees the following start.
        Wait.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void managerSeesTheDaysOrdersByGroupAndTheStoreTiles() throws Exception {
        openHome("13800000001");
        List<String> pets = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        // getHeaderView gives the group header for a position; with one order per group, positions
        // 0 to 2 pair each pet with its group label.
        for (int i = 0; i < orders.orderAdapter.getCount(); i++) {
            pets.add(((OrderProto.OfflinePetSkuOrder) orders.orderAdapter.getItem(i)).getPetName());
            View header = orders.orderAdapter.getHeaderView(i, null, orders.listView);
            headers.add(((TextView) header.findViewById(R.id.order_type)).getText().toString());
        }
        assertEquals(Arrays.asList("豆豆", "咪咪", "旺财"), pets);
        assertEquals(Arrays.asList("待接单", "未完成", "已完成"), headers);
        // The manager's own count is 0 while the store count is 1: the only finished order belongs
        // to groomer 3, and its 150.00 counts toward both the day's and the month's store income.
        assertEquals("0", text(home, R.id.order_today));
        assertEquals("1", text(home, R.id.store_order_today));
        assertEquals("150.00", text(home, R.id.store_income_today));
        assertEquals("150.00", text(home, R.id.store_income_month));
        assertEquals(View.VISIBLE, home.findViewById(R.id.store_income_layout).getVisibility());

        // A tap on a row opens that order's detail.
        Records.Order waiting = TestBackend.backend.data.orders.get(0);
        // item_layout is the row view; the first match in layout order is the top of the list.
        View row = views(home.getWindow().getDecorView(), R.id.item_layout, new ArrayList<>()).get(0);
        assertEquals("豆豆", ((TextView) row.findViewById(R.id.pet_info_name)).getText().toString());
        row.performClick();
        Intent detail = nextStarted();
        assertEquals(DetailOrderActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the order number and the record id as separate extras, plus the
        // whole order as a serializable.
        assertEquals(waiting.orderNo, detail.getStringExtra("key_order_id"));
        assertEquals(waiting.id, detail.getLongExtra("key_sku_order_id", 0));
        assertEquals(1, detail.getIntExtra("key_server_type", 0));
        assertEquals("豆豆", ((OrderProto.OfflinePetSkuOrder) detail.getSerializableExtra("key_order_info")).getPetName());

        // The title's right button makes a new order.
        home.findViewById(R.id.title_right_btn).performClick();
        assertEquals(CreateOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void groomerSeesOwnTilesNoStoreTilesAndTheShortMenu() throws Exception {
        // Phone ending 0003 is groomer 3, whose one finished order gives 1 today, 150.00 today and
        // 1 this month.
        openHome("13800000003");
        assertEquals("1", text(home, R.id.order_today));
        assertEquals("150.00", text(home, R.id.income_today));
        assertEquals("1", text(home, R.id.order_month));
        assertEquals(View.GONE, home.findViewById(R.id.store_income_layout).getVisibility());

        // The profile fragment is built on the tab click, and its name view exists only after
        // that, hence the wait.
        home.findViewById(R.id.home_tab_profile).performClick();
        Wait.until(() -> home.findViewById(R.id.tv_user_name) != null);
        assertEquals("宠物师-张美容师", text(home, R.id.tv_user_name));
        // A groomer gets two menu entries, against five for the manager in the profile test.
        assertEquals(Arrays.asList("我的业绩", "历史订单"), texts(R.id.tv_txt));
    }

    @Test
    public void pullToRefreshShowsTheDayAsItIsNow() throws Exception {
        openHome("13800000001");
        // Changes the records after the first load; after the refresh, orders with status -1 are
        // expected to be left out of both the list and the store count, as the assertions below
        // show.
        for (Records.Order order : TestBackend.backend.data.orders) {
            order.status = -1;
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) home.findViewById(R.id.swipe_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling it
        // directly does what a pull would, without simulating touch gestures.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();

        // Waits on the store count, which changes only with the refreshed reply; by then the list
        // must be empty and the spinner stopped.
        Wait.until(() -> "0".equals(text(home, R.id.store_order_today)));
        assertEquals(0, orders.orderAdapter.getCount());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void profileShowsTheManagersMenuAndLogoutReturnsToLogin() throws Exception {
        openHome("13800000001");
        home.findViewById(R.id.home_tab_profile).performClick();
        Wait.until(() -> home.findViewById(R.id.tv_user_name) != null);
        assertEquals("店长-王店长", text(home, R.id.tv_user_name));
        assertEquals(Arrays.asList("店铺日程管理", "店铺业绩", "我的业绩", "客户管理", "历史订单"), texts(R.id.tv_txt));
        assertEquals("版本号:1.0", text(home, R.id.tv_version));

        ((View) views(home.getWindow().getDecorView(), R.id.tv_txt, new ArrayList<>()).get(2).getParent()).performClick();
        Intent staff = nextStarted();
        assertEquals(StaffActivity.class.getName(), staff.getComponent().getClassName());
        // The entrance extra tells StaffActivity it was opened from the home profile; the default
        // of -1 makes a missing extra fail.
        assertEquals(CommonData.STAFF_ENTRANCE.ENTRANCE_HOME_PROFILE_FRAGMENT, staff.getIntExtra("KEY_ENTRANCE", -1));

        // Logout must clear the session and the logged-in flag as well as start the login and
        // finish the home tabs.
        home.findViewById(R.id.rl_out).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(AccountManager.getInstance().getSessionId());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void webTabShowsThePageOfJumpUrl1001() throws Exception {
        // The web tab's fragment, tagged home_tab_2, exists only after the tab click and its
        // webView is assigned later, so the wait checks both.
        openHome("13800000002");
        home.findViewById(R.id.home_tab_index).performClick();
        Wait.until(() -> home.getSupportFragmentManager().findFragmentByTag("home_tab_2") != null
                && ((IndexFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_2")).webView != null);
        WebView web = ((IndexFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_2")).webView;
        Wait.until(() -> "http://127.0.0.1:18080/page/1001".equals(shadowOf(web).getLastLoadedUrl()));

        // Its links: the app's own scheme opens the app's screen, tel: the dialer, a page of the
        // app's server loads with the session.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zhuazhua://orderlist"));
        assertEquals(LinkProxyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13900000001"));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        // A page on the app's own server is loaded by the client with extra headers, and its sid
        // header must equal the current session.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/page/7"));
        assertEquals("http://127.0.0.1:18080/page/7", shadowOf(web).getLastLoadedUrl());
        assertEquals(AccountManager.getInstance().getSessionId(), shadowOf(web).getLastAdditionalHttpHeaders().get("sid"));
        // A link to another site loads without the session, the device or the location.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/news"));
        assertEquals("http://www.example.com/news", shadowOf(web).getLastLoadedUrl());
        // An empty header map shows that nothing of the session is sent off the app's server.
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().isEmpty());

        // Back with no page to go back to leaves the app in the background; it does not close.
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void merchantPageAndItsSettingsLogOut() throws Exception {
        // Logs in as the manager, then opens BrowserActivity directly with key_producer set, which
        // loads merchant page 1002.
        login("13800000001");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("key_producer", true)).setup().get();
        Wait.until(() -> "http://127.0.0.1:18080/page/1002".equals(shadowOf(browser.webView).getLastLoadedUrl()));

        // The title's right button opens the merchant settings; the recorded intent builds them so
        // their extras carry over.
        browser.findViewById(R.id.title_right_btn).performClick();
        Intent settings = shadowOf(browser).getNextStartedActivity();
        assertEquals(SupplierSettingActivity.class.getName(), settings.getComponent().getClassName());
        SupplierSettingActivity setting = Robolectric.buildActivity(SupplierSettingActivity.class, settings).setup().get();
        assertEquals("版本号:1.0", text(setting, R.id.tv_version));

        setting.findViewById(R.id.rl_out).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logging out from the settings finishes the browser too, although it is a separate
        // activity still open in the test.
        assertTrue(browser.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void merchantSettingsPlaceLogoutInPixelsOnADenseScreen() throws Exception {
        // Under xhdpi one dp is two pixels, so a margin that mixed dp and px values would not
        // match the expected sum.
        login("13800000001");
        SupplierSettingActivity setting = Robolectric.buildActivity(SupplierSettingActivity.class).setup().get();
        // Below the header by the screen's height, less the header, plus the top gap (all in px).
        int header = setting.getResources().getDimensionPixelSize(R.dimen.px_to_dip_345);
        int gap = setting.getResources().getDimensionPixelSize(R.dimen.px_to_dip_40);
        // The expected topMargin is the gap plus the full screen height minus the header, all in
        // pixels: gap and header come from dimens, the height from UiUtils.
        assertEquals(gap + UiUtils.getScreenHeight(setting) - header,
                ((ViewGroup.MarginLayoutParams) setting.findViewById(R.id.rl_out).getLayoutParams()).topMargin);
    }

    @Test
    public void replyThatTheSessionIsGoneReturnsToLogin() throws Exception {
        // The app starts the login from its own context, BaseApplication's instance: under the test
        // host that is the first application of the JVM (its onCreate runs once); make it this test's.
        Field instance = BaseApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so null is passed as the target object.
        instance.set(null, RuntimeEnvironment.getApplication());
        // A session the backend does not know, so the home tabs' first request gets the
        // session-gone reply.
        AccountManager.getInstance().setSessionId("expired");
        home = Robolectric.buildActivity(HomeTabActivity.class).setup().get();

        // The login is started from the application context, so it is recorded on the
        // application's shadow, not the activity's.
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The stale session is cleared along with the return to login.
        assertNull(AccountManager.getInstance().getSessionId());
    }
}
