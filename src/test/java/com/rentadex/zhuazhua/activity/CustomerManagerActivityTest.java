package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentadex.stubs.backend.Records;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.HeadAndFootAdapter;
import com.rentadex.zhuazhua.adapter.LoadingFooter;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.utils.LoadingFooterUtils;
import com.zhuazhua.protocol.ModelPROTO;
import com.zhuazhua.protocol.OrderProto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static com.rentadex.zhuazhua.activity.CustomerSteps.child;
import static com.rentadex.zhuazhua.activity.CustomerSteps.login;
import static com.rentadex.zhuazhua.activity.CustomerSteps.text;
import static com.rentadex.zhuazhua.activity.CustomerSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store's customers against the backend stand-in: the list, the search by name (the customers
 * kept on the phone) and by phone (the card), an unknown phone that leads to adding the customer,
 * a customer's detail with pets and history, and the order histories paged by load-more.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagerActivityTest {

    /** Finished and paid orders of groomer 2 (the sample data has one more, groomer 3's). */
    static final int GROOMER_ORDERS = 25;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Adds the groomer's past orders once for the whole class; the history counts below rely
        // on these 25 plus the one order of groomer 3 in the sample data.
        TestBackend.start().data.addPastOrders(GROOMER_ORDERS);
    }

    @After
    public void waitForReplies() throws Exception {
        Wait.forReplies();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    @SuppressWarnings("unchecked")
    static <T> BaseRecyclerAdapter<T> adapter(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Unwraps HeadAndFootAdapter so positions count items only, not header or footer rows; the
        // cast is unchecked, so the caller's T must match the list's item type.
        return (BaseRecyclerAdapter<T>) (adapter instanceof HeadAndFootAdapter ? ((HeadAndFootAdapter) adapter).getInnerAdapter() : adapter);
    }

    @Test
    public void listsTheCustomersAndFindsThemByNameOrPhone() throws Exception {
        login("13800000001");
        CustomerManagerActivity screen = Robolectric.buildActivity(CustomerManagerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.manager_recycle);
        BaseRecyclerAdapter<ModelPROTO.UserModel> users = adapter(list);
        java.util.List<Records.Customer> customers = TestBackend.backend.data.customers;
        Wait.until(() -> users.getItemCount() == customers.size());
        assertEquals(customers.get(customers.size() - 1).name, users.getItem(0).getName());

        TextView search = (TextView) screen.findViewById(R.id.search_ed);
        search.setText("赵");
        // Typing alone filters the list; no button is tapped for the name search.
        Wait.until(() -> users.getItemCount() == 1 && users.getItem(0).getPhone().equals("13900000001"));

        search.setText("13900000002");
        Wait.until(() -> users.getItemCount() == 1 && users.getItem(0).getName().equals("钱先生"));
        // The search button looks the phone up and shows the card, and the list is hidden
        // (custom_swip GONE).
        screen.findViewById(R.id.search_layout).performClick();
        Wait.until(() -> screen.findViewById(R.id.contacts_layout).getVisibility() == View.VISIBLE);
        assertEquals("钱先生", text(screen, R.id.user_name));
        assertEquals(View.GONE, screen.findViewById(R.id.custom_swip).getVisibility());

        // A name is not sent to the server: the phone check refuses it.
        search.setText("钱先生");
        screen.findViewById(R.id.search_layout).performClick();
        // The toast is read at once, because the phone check refuses the text before any request
        // is made.
        assertEquals(screen.getString(R.string.toast_phone_error), toast());

        // A number's beginning that no customer has offers to add one; the add goes on to the form.
        search.setText("1370");
        Wait.until(() -> screen.findViewById(R.id.add_vip_merber_layout).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.add_vip_merber).performClick();
        // The typed prefix reaches the add form as its key_phone extra.
        assertEquals("1370", child(screen, BuildCustomActivity1.class).get().getIntent().getStringExtra("key_phone"));
    }

    @Test
    public void anUnknownPhoneOffersToAddTheCustomerWhoIsThenFound() throws Exception {
        login("13800000001");
        ActivityController<CustomerManagerActivity> controller = Robolectric.buildActivity(CustomerManagerActivity.class).setup();
        CustomerManagerActivity screen = controller.get();
        ((TextView) screen.findViewById(R.id.search_ed)).setText("13911112222");
        screen.findViewById(R.id.search_layout).performClick();
        // This toast comes from the backend's reply, so the test waits for it.
        Wait.until(() -> "该客户不存在".equals(toast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_vip_merber_layout).getVisibility());
        assertEquals("没有找到“13911112222”，是否新建客户？", text(screen, R.id.hint_add_vip));

        screen.findViewById(R.id.add_vip_merber).performClick();
        CustomerSteps.Child<BuildCustomActivity1> build = child(screen, BuildCustomActivity1.class);
        // The manager screen is paused while the form is in front and resumed after the hand-back,
        // as it would be on a device; the card checked afterwards must show the new customer.
        controller.pause();
        assertEquals("13911112222", text(build.get(), R.id.custom_phone_ed));
        ((TextView) build.get().findViewById(R.id.custom_name_ed)).setText("周先生");
        build.get().findViewById(R.id.custom_sex_female).performClick();
        build.get().findViewById(R.id.custom_save_bt).performClick();
        build.handBack();
        controller.resume();

        Records.Customer added = TestBackend.backend.data.customerByPhone("13911112222");
        assertEquals("周先生", added.name);
        // The female button saves sex as 2.
        assertEquals(2, added.sex);
        Wait.until(() -> screen.findViewById(R.id.contacts_layout).getVisibility() == View.VISIBLE
                && text(screen, R.id.user_name).equals("周先生"));
        // mUserId holds the id of the customer now on the card.
        assertEquals(added.id, screen.mUserId);
    }

    @Test
    public void aNewOrderForACustomerWithoutPetsCarriesNoPetOfTheCustomerFoundBefore() throws Exception {
        login("13800000001");
        // A customer without pets is added before the screen opens.
        TestBackend.backend.data.customer("郑先生", "13911113333", 1);
        CustomerManagerActivity screen = Robolectric.buildActivity(CustomerManagerActivity.class).setup().get();
        TextView search = (TextView) screen.findViewById(R.id.search_ed);
        search.setText("13900000002");
        // A customer with a pet is looked up first and one without second, so a pet left over from
        // the first search would show in the order below.
        screen.findViewById(R.id.search_layout).performClick();
        Wait.until(() -> text(screen, R.id.user_name).equals("钱先生"));
        search.setText("13911113333");
        screen.findViewById(R.id.search_layout).performClick();
        Wait.until(() -> text(screen, R.id.user_name).equals("郑先生"));

        screen.findViewById(R.id.create_order_bt).performClick();
        // ButterKnife's click guard is enabled again by a post on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        DetailOrderActivity.Param param = (DetailOrderActivity.Param)
                shadowOf(screen).getNextStartedActivity().getSerializableExtra("key_add_info");
        assertEquals("13911113333", param.userPhone);
        // petId 0 and petName null mean that no pet was carried into the new order.
        assertEquals(0, param.petId);
        assertNull(param.petName);
    }

    @Test
    public void aCustomerAddedWithTheButtonTopsTheReloadedList() throws Exception {
        login("13800000001");
        CustomerManagerActivity screen = Robolectric.buildActivity(CustomerManagerActivity.class).setup().get();
        BaseRecyclerAdapter<ModelPROTO.UserModel> users = adapter((RecyclerView) screen.findViewById(R.id.manager_recycle));
        Wait.until(() -> users.getItemCount() > 0);
        screen.findViewById(R.id.order_detail_bt).performClick();
        CustomerSteps.Child<BuildCustomActivity1> build = child(screen, BuildCustomActivity1.class);
        ((TextView) build.get().findViewById(R.id.custom_name_ed)).setText("冯女士");
        ((TextView) build.get().findViewById(R.id.custom_phone_ed)).setText("13955556666");
        build.get().findViewById(R.id.custom_save_bt).performClick();
        build.handBack();
        // The reload puts the new customer first, and the count then matches every customer in the
        // backend.
        Wait.until(() -> users.getItemCount() > 0 && users.getItem(0).getName().equals("冯女士"));
        assertEquals(TestBackend.backend.data.customers.size(), users.getItemCount());
    }

    @Test
    public void addingWithAKnownPhoneOpensThatCustomerAndReturnsThem() throws Exception {
        login("13800000001");
        // A phone that already has a customer makes the add form open that customer's detail
        // instead of a blank form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildCustomActivity1.class)
                .putExtra("key_phone", "13900000001");
        BuildCustomActivity1 build = Robolectric.buildActivity(BuildCustomActivity1.class, intent).setup().get();
        CustomerSteps.Child<UserInfoActivity> detail = child(build, UserInfoActivity.class);
        Wait.until(() -> text(detail.get(), R.id.host_name).equals("赵女士"));
        detail.get().findViewById(R.id.order_detail_bt).performClick();
        detail.handBack();

        // Confirming on the detail finishes the add form, returning the customer id under
        // key_userid.
        assertTrue(build.isFinishing());
        assertEquals(TestBackend.backend.data.customerByPhone("13900000001").id,
                shadowOf(build).getResultIntent().getLongExtra("key_userid", 0));
    }

    @Test
    public void theDetailShowsPetsAndHistoryAndOpensThem() throws Exception {
        login("13800000001");
        UserInfoActivity.Param param = new UserInfoActivity.Param();
        param.userId = TestBackend.backend.data.customerByPhone("13900000003").id;
        param.phone = "13900000003";
        Intent intent = new Intent().putExtra(UserInfoActivity.KEY_USER, param).putExtra(UserInfoActivity.SHOW_DONE, false);
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // orderDesc is filled once the detail has loaded, so it marks the end of loading.
        Wait.until(() -> text(screen, R.id.orderDesc).equals("到店1单"));
        ViewGroup pets = (ViewGroup) screen.findViewById(R.id.pet_add_layout);
        assertEquals(1, pets.getChildCount());
        assertEquals("旺财", ((TextView) pets.getChildAt(0).findViewById(R.id.pet_info_name)).getText().toString());

        pets.getChildAt(0).findViewById(R.id.pet_item_root).performClick();
        Intent pet = shadowOf(screen).getNextStartedActivity();
        assertEquals(PetActivity.class.getName(), pet.getComponent().getClassName());
        // The pet row opens PetActivity with that pet's id under key_petid.
        assertEquals(TestBackend.backend.data.customerByPhone("13900000003").pets.get(0).id, pet.getLongExtra("key_petid", 0));

        screen.findViewById(R.id.user_history_order_layout).performClick();
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        BaseRecyclerAdapter<OrderProto.OfflinePetSkuOrder> orders =
                adapter((RecyclerView) history.findViewById(R.id.recycle_history_order_list));
        Wait.until(() -> orders.getItemCount() == 1);
        assertEquals("旺财", orders.getItem(0).getPetName());
    }

    @Test
    public void theHistoryRowOfADetailThatFailedToLoadOpensNothing() throws Exception {
        login("13800000001");
        UserInfoActivity.Param param = new UserInfoActivity.Param();
        // An id and phone that no customer has, so loading the detail fails with the backend's
        // toast.
        param.userId = 999999;
        param.phone = "13900009999";
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra(UserInfoActivity.KEY_USER, param)).setup().get();
        Wait.until(() -> "该客户不存在".equals(toast()));
        screen.findViewById(R.id.user_history_order_layout).performClick();
        // With no customer loaded, the history row starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theStoreHistoryPagesToTheEndWithoutDuplicates() throws Exception {
        login("13800000001");
        // The store's history holds all 25 orders of groomer 2 plus the sample's one of groomer 3,
        // 26 in all.
        assertEquals(GROOMER_ORDERS + 1, pageThrough(Robolectric.buildActivity(OrderHistoryActivity.class).setup().get()));
    }

    @Test
    public void aGroomersOwnHistoryPagesToTheEndWithoutDuplicates() throws Exception {
        login("13800000002");
        // This login sees only its own orders, the 25 added for the class.
        assertEquals(GROOMER_ORDERS, pageThrough(Robolectric.buildActivity(OrderHistoryActivity.class).setup().get()));
    }

    /** Scrolls the history to its end until it says so; returns the number of distinct orders shown. */
    static int pageThrough(OrderHistoryActivity screen) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycle_history_order_list);
        BaseRecyclerAdapter<OrderProto.OfflinePetSkuOrder> orders = adapter(list);
        // The first page holds 20 orders, so both 25 and 26 need exactly one more page.
        Wait.until(() -> orders.getItemCount() == 20);
        // Two scrolls: the first must load the rest (20 becomes 26 for the store), the second must
        // add nothing, showing the end stays the end.
        for (int i = 0; i < 2; i++) {
            int shown = orders.getItemCount();
            // Scrolls to the wrapper's last position, the footer, which is what triggers
            // load-more.
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            // Advances the main looper by two seconds so the smooth scroll and its callbacks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Wait.until(() -> LoadingFooterUtils.getFooterState(list) == LoadingFooter.State.TheEnd);
            assertTrue(i == 0 ? orders.getItemCount() > shown : orders.getItemCount() == shown);
        }
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < orders.getItemCount(); i++) {
            ids.add(orders.getItem(i).getId());
        }
        // Equal sizes mean no order was shown twice across pages.
        assertEquals(orders.getItemCount(), ids.size());
        return ids.size();
    }
}
