package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentadex.stubs.backend.Records;
import com.rentadex.stubs.backend.StoreData;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.fragment.HomeOrderFragment;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.zhuazhua.protocol.OrderProto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.rentadex.zhuazhua.activity.CustomerSteps.child;
import static com.rentadex.zhuazhua.activity.CustomerSteps.login;
import static com.rentadex.zhuazhua.activity.CustomerSteps.text;
import static com.rentadex.zhuazhua.activity.CustomerSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking a new order step by step through the screens (owner, pet, service type, bundle, time)
 * against the backend stand-in, and the booking screen's own refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void waitForReplies() throws Exception {
        Wait.forReplies();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void anOrderBookedFromHomeShowsInTheDaysListAndInTheDetail() throws Exception {
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class, login("13800000001")).setup();
        HomeOrderFragment orders = (HomeOrderFragment) home.get().getSupportFragmentManager().findFragmentByTag("home_tab_0");
        // The day list must be loaded first, so that its count of 3 can later be seen to become 4.
        Wait.until(() -> orders.orderAdapter.getCount() == 3);
        home.get().findViewById(R.id.title_right_btn).performClick();
        // Robolectric does not start activities, so the screen is built from the intent the home
        // button sent; home is paused while the booking screen is in front and resumed later so it
        // reloads.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        CreateOrderActivity screen = Robolectric.buildActivity(CreateOrderActivity.class, started).setup().get();

        screen.findViewById(R.id.order_host_info_layout).performClick();
        CustomerSteps.Child<HostInfoActivity> host = child(screen, HostInfoActivity.class);
        ((TextView) host.get().findViewById(R.id.search_ed)).setText("13900000002");
        host.get().findViewById(R.id.search_layout).performClick();
        // The contacts row appears only once the phone lookup has replied.
        Wait.until(() -> host.get().findViewById(R.id.contacts_layout).getVisibility() == View.VISIBLE);
        host.get().findViewById(R.id.order_detail_bt).performClick();
        host.handBack();
        assertEquals("13900000002", text(screen, R.id.order_host_info));

        screen.findViewById(R.id.order_pet_info_Layout).performClick();
        CustomerSteps.Child<PetListActivity> pets = child(screen, PetListActivity.class);
        RecyclerView petList = (RecyclerView) pets.get().findViewById(R.id.pet_list_recycle);
        // The customer found has exactly one pet, and its row is picked.
        Wait.until(() -> petList.getChildCount() == 1);
        petList.getChildAt(0).performClick();
        pets.handBack();
        assertEquals("咪咪", text(screen, R.id.order_pet_info));

        pick(screen, R.id.order_server_type_layout, 2, 0);
        // The cat has one washing bundle: it is chosen by itself.
        Wait.until(() -> text(screen, R.id.order_server_bundle).equals("猫咪洗护"));
        // With a single bundle the row is disabled, so no bundle picker can open.
        assertFalse(screen.findViewById(R.id.order_server_bundle_layout).isEnabled());
        // The screen shows yuan while the backend stores hundredths: ￥120.00 here is the 12000
        // checked on the record.
        assertEquals("￥120.00", text(screen, R.id.order_total_price));

        screen.findViewById(R.id.order_yuyue_layout).performClick();
        CustomerSteps.Child<YuYueTimeActivity> time = child(screen, YuYueTimeActivity.class);
        Wait.until(() -> time.get().findViewById(R.id.time_list) != null
                && ((RecyclerView) time.get().findViewById(R.id.time_list)).getChildCount() > 0);
        RecyclerView slots = (RecyclerView) time.get().findViewById(R.id.time_list);
        // The last slot shown is chosen, and its hour text is kept to compare with the saved
        // order.
        View lastSlot = slots.getChildAt(slots.getChildCount() - 1);
        String hour = ((TextView) lastSlot.findViewById(R.id.time)).getText().toString();
        lastSlot.performClick();
        time.handBack();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // The date and hour are separated by two spaces, for example "2024-…  20:00" with today's
        // date in front.
        assertEquals(today + "  " + hour, text(screen, R.id.order_yuyue_time));

        screen.findViewById(R.id.build_order_comfirm).performClick();
        // The screen finishes once the backend has created the order.
        Wait.until(screen::isFinishing);
        assertEquals("创建成功", toast());
        List<Records.Order> all = TestBackend.backend.data.orders;
        // The new order is the last one in the backend's list.
        Records.Order booked = all.get(all.size() - 1);
        assertEquals(TestBackend.backend.data.customerByPhone("13900000002").pets.get(0).id, booked.petId);
        assertEquals(12000, booked.price);
        assertEquals(StoreData.startOfDay(System.currentTimeMillis()), booked.serviceDate);
        // serviceTime holds the hour alone, and the slot label adds ":00": a stored 20 matches the
        // label "20:00".
        assertEquals(hour, booked.serviceTime + ":00");

        home.resume();
        Wait.until(() -> orders.orderAdapter.getCount() == 4);
        int row = 0;
        // The row is found by the booked id, so nothing depends on where the list sorts the new
        // order.
        while (((OrderProto.OfflinePetSkuOrder) orders.orderAdapter.getItem(row)).getId() != booked.id) {
            row++;
        }
        orders.orderAdapter.getView(row, null, orders.listView).findViewById(R.id.item_layout).performClick();
        DetailOrderActivity detail = Robolectric.buildActivity(DetailOrderActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        Wait.until(() -> text(detail, R.id.order_server_type).equals("猫咪洗护"));
        assertEquals("￥120.00", text(detail, R.id.detail_server_price));
        // The detail shows month-day and a zero-padded hour, for example "06-15 09:00", unlike the
        // booking row.
        assertEquals(new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date())
                + String.format(Locale.CHINA, " %02d:00", booked.serviceTime), text(detail, R.id.order_yuyue_time));
    }

    @Test
    public void eachStepIsRefusedUntilTheStepBeforeIsChosen() throws Exception {
        login("13800000001");
        int orders = TestBackend.backend.data.orders.size();
        CreateOrderActivity empty = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();
        // Nothing chosen: the confirm and each row refuse, asking for the step before.
        int[] views = {R.id.build_order_comfirm, R.id.order_pet_info_Layout, R.id.order_server_type_layout,
                R.id.order_server_bundle_layout, R.id.order_yuyue_layout};
        // The toasts pair with the views by index; each names the step before the tapped view, so
        // the confirm button asks for the owner first.
        String[] toasts = {"请先选择宠物主", "请先选择用户", "请先选择宠物", "请先选择服务类型", "请先选择服务套餐"};
        for (int i = 0; i < views.length; i++) {
            // One turn of the main loop between taps lets the previous click and its toast settle.
            Wait.until(() -> true);
            empty.findViewById(views[i]).performClick();
            assertEquals(toasts[i], toast());
        }
        // None of the refused taps started a picker.
        assertNull(shadowOf(empty).getNextStartedActivityForResult());

        // An owner handed in without a pet (key_add_info).
        Records.Customer zhao = TestBackend.backend.data.customerByPhone("13900000001");
        assertEquals("请先选择宠物", confirm(start(zhao, null)));

        // Owner and pet handed in: the service type, then its bundle, then the time are asked for.
        CreateOrderActivity screen = start(zhao, zhao.pets.get(0));
        assertEquals("请先选择服务类型", confirm(screen));
        pick(screen, R.id.order_server_type_layout, 2, 0);
        assertEquals("请先选择服务套餐", confirm(screen));

        // The dog has two washing bundles: the bundle screen (mode 1002) offers them.
        pick(screen, R.id.order_server_bundle_layout, 2, 1);
        assertEquals("大型犬洗护", text(screen, R.id.order_server_bundle));
        assertEquals("￥150.00", text(screen, R.id.order_total_price));
        assertEquals("请先选择预约时间", confirm(screen));
        // None of the refusals created an order.
        assertEquals(orders, TestBackend.backend.data.orders.size());
    }

    /** The booking screen as the customer's detail opens it: owner (and pet) handed in. */
    static CreateOrderActivity start(Records.Customer owner, Records.Pet pet) {
        // Fills the Param the customer's detail would pass; userId and userPhone are always set.
        DetailOrderActivity.Param param = new DetailOrderActivity.Param();
        param.userId = owner.id;
        param.userPhone = owner.phone;
        // Without a pet, petId and petName stay unset, which leaves the owner alone handed in.
        if (pet != null) {
            param.petId = pet.id;
            param.petName = pet.nickName;
        }
        Intent intent = new Intent().putExtra(CreateOrderActivity.KEY_ADD_INFO, param);
        return Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
    }

    /** Opens the row's picker (CommonVerticalActivity), waits for its count of entries and picks one. */
    static void pick(CreateOrderActivity screen, int row, int count, int index) throws Exception {
        screen.findViewById(row).performClick();
        CustomerSteps.Child<CommonVerticalActivity> picker = child(screen, CommonVerticalActivity.class);
        ViewGroup rows = (ViewGroup) picker.get().findViewById(R.id.common_ad_layout);
        // Waiting for the exact count also checks how many entries the backend offered.
        Wait.until(() -> rows.getChildCount() == count);
        rows.getChildAt(index).findViewById(R.id.common_layout).performClick();
        picker.handBack();
    }

    static String confirm(CreateOrderActivity screen) throws Exception {
        screen.findViewById(R.id.build_order_comfirm).performClick();
        // One turn of the loop lets the click post its toast before it is read.
        Wait.until(() -> true);
        return toast();
    }
}
