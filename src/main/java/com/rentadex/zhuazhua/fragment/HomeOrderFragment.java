/*
 * Home tab that shows staff and store order counts and sales in a list header, with service orders
 * grouped below them in a sticky-header list. onCreate builds an AchievementLoader and registers
 * OrderListCallback on it, and onResume and each pull-to-refresh call loadAchievements with the
 * current time in microseconds. A successful reply goes through ResponseDispatcher to
 * HomeOrderResponseCallback, which refills serviceOrderGroups, staffAchievements and
 * storeAchievements and calls refreshOrders to fill the tiles and the adapter. Header tiles open
 * the staff or store achievement screens, a row opens the order's details, and the title bar's
 * right button opens order creation.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.event.UIEventListener;
import com.rentadex.zhuazhua.activity.CreateOrderActivity;
import com.rentadex.zhuazhua.activity.DetailOrderActivity;
import com.rentadex.zhuazhua.activity.StaffActivity;
import com.rentadex.zhuazhua.activity.StoreActivity;
import com.rentadex.zhuazhua.activity.TitleBarActivity;
import com.rentadex.zhuazhua.adapter.OfflineOrderAdapter;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.OrderProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * onCreate must run before onViewCreated, which uses the inflater, orderAdapter and isStoreBoss it
 * sets; several fields are read directly by HomeOrderRefreshListener and
 * HomeOrderResponseCallback.
 */
public class HomeOrderFragment extends HomeTabFragment implements View.OnClickListener, AdapterView.OnItemClickListener, UIEventListener {
    /**
     * Header tiles that open StoreActivity; they are found in initHeaderView and wired in
     * bindListeners.
     */
    private RelativeLayout storeTodayLayout, storeMonthsLayout;

    private RelativeLayout storeTodayIncomeLayout, storeMonthsIncomeLayout;

    private RelativeLayout staffTodayIncomeLayout, staffMonthIncomeLayout;

    /**
     * Built from the host activity in onCreate and used to inflate the list header.
     */
    public LayoutInflater inflater;

    /**
     * Hidden in initViews and made visible once a load succeeds or fails.
     */
    public StickyListHeadersListView listView;

    public RelativeLayout staffTodayLayout;

    private RelativeLayout staffMonthLayout;

    /**
     * Read once in onCreate and shown as the title-bar title.
     */
    public String storeName;

    /**
     * True for managers; decides whether the store income section of the header is shown.
     */
    public boolean isStoreBoss;

    /**
     * Started by onResume and by HomeOrderRefreshListener; its home-page order list replies reach
     * orderDataCallback.
     */
    protected AchievementLoader orderDataLoader;

    protected ApiCallback orderDataCallback;

    private TextView orderToday;

    private TextView orderMonth;

    private TextView incomeToday;

    private TextView incomeMonth;

    private TextView storeOrderToday;

    private TextView storeOrderMonth;

    private TextView storeIncomeToday;

    private TextView storeIncomeMonth;

    /**
     * Receives the flattened orders and the groups from refreshOrders.
     */
    public OfflineOrderAdapter orderAdapter;

    /**
     * Replaced with a new list on every refreshOrders call.
     */
    public ArrayList<OrderProto.OfflinePetSkuOrder> orderList;

    /**
     * This list and the two achievement lists are filled in place by HomeOrderResponseCallback
     * with clear and addAll; creating them here means those calls never meet null.
     */
    public List<SaaSProto.ServiceOrderGroup> serviceOrderGroups = new ArrayList<SaaSProto.ServiceOrderGroup>();

    protected List<SaaSProto.AchievementItem> staffAchievements = new ArrayList<SaaSProto.AchievementItem>();

    protected List<SaaSProto.AchievementItem> storeAchievements = new ArrayList<SaaSProto.AchievementItem>();

    /**
     * Pixel size of px_to_dip_100, set in initViews and used as the refresh spinner's end offset.
     */
    public int headerOffset;

    /**
     * HomeOrderResponseCallback stops the spinner directly through this field.
     */
    SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback object is kept in a field so onDestroy can remove this same instance from
        // the loader.
        orderDataLoader = new AchievementLoader();
        orderDataCallback = new OrderListCallback();
        inflater = LayoutInflater.from(activity);
        orderDataLoader.addCallback(orderDataCallback);
        // Role and store name are read only here, once per fragment instance.
        isStoreBoss = AccountManager.getInstance().isManager();
        storeName = AccountManager.getInstance().getStoreName();
        orderAdapter = new OfflineOrderAdapter(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title bar is set once the activity exists, and again in onHiddenChanged.
        updateTitleBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews finds listView, which initHeaderView needs for the header and
        // adapter, and bindListeners needs the tiles found in initHeaderView.
        initViews(view);
        initHeaderView();
        bindListeners();
    }

    private void bindListeners() {
        // Pull-to-refresh reloads through the same loader call as onResume.
        refreshLayout.setOnRefreshListener(new HomeOrderRefreshListener(this));
        staffTodayLayout.setOnClickListener(this);
        staffMonthLayout.setOnClickListener(this);
        storeTodayLayout.setOnClickListener(this);
        storeMonthsLayout.setOnClickListener(this);
        storeTodayIncomeLayout.setOnClickListener(this);
        storeMonthsIncomeLayout.setOnClickListener(this);
        staffTodayIncomeLayout.setOnClickListener(this);
        staffMonthIncomeLayout.setOnClickListener(this);
        // Row taps reach onItemClick, while the header tiles handle their own clicks through
        // onClick.
        listView.setOnItemClickListener(this);
    }

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.md_green), getResources().getColor(R.color.md_red),
                getResources().getColor(R.color.md_blue));
        headerOffset = activity.getResources().getDimensionPixelSize(R.dimen.px_to_dip_100);
        // The spinner travels from 0 to headerOffset pixels from the top; false turns off its
        // scale animation.
        refreshLayout.setProgressViewOffset(false, 0, headerOffset);
        // The spinner shows from the start to cover the first load that onResume triggers; both
        // response paths turn it off.
        refreshLayout.setRefreshing(true);
        listView = (StickyListHeadersListView) view.findViewById(R.id.stick_list);
        listView.setAreHeadersSticky(true);
        listView.setFastScrollEnabled(false);
        // Stays hidden until a success or failure callback shows it.
        listView.setVisibility(View.GONE);
    }

    public void initHeaderView() {
        // Inflated without a parent; it joins the list through addHeaderView below.
        View header = inflater.inflate(R.layout.order_index_head, null);
        LinearLayout storeIncomeLayout = (LinearLayout) header.findViewById(R.id.store_income_layout);
        storeIncomeLayout.setVisibility(isStoreBoss ? View.VISIBLE : View.GONE);
        orderToday = (TextView) header.findViewById(R.id.order_today);
        orderMonth = (TextView) header.findViewById(R.id.order_month);
        incomeToday = (TextView) header.findViewById(R.id.income_today);
        incomeMonth = (TextView) header.findViewById(R.id.income_month);
        storeOrderToday = (TextView) header.findViewById(R.id.store_order_today);
        storeOrderMonth = (TextView) header.findViewById(R.id.store_order_month);
        storeIncomeToday = (TextView) header.findViewById(R.id.store_income_today);
        storeIncomeMonth = (TextView) header.findViewById(R.id.store_income_month);
        staffTodayLayout = (RelativeLayout) header.findViewById(R.id.staff_today_layout);
        staffMonthLayout = (RelativeLayout) header.findViewById(R.id.staff_month_layout);
        storeTodayLayout = (RelativeLayout) header.findViewById(R.id.store_today_ll);
        storeMonthsLayout = (RelativeLayout) header.findViewById(R.id.store_months_ll);
        storeTodayIncomeLayout = (RelativeLayout) header.findViewById(R.id.store_today_income_ll);
        storeMonthsIncomeLayout = (RelativeLayout) header.findViewById(R.id.store_months_income_ll);
        staffTodayIncomeLayout = (RelativeLayout) header.findViewById(R.id.staff_today_incom);
        staffMonthIncomeLayout = (RelativeLayout) header.findViewById(R.id.staff_month_incom);
        // Not selectable, so taps on the header never reach onItemClick as a row.
        listView.addHeaderView(header, null, false);
        // Orders appear only after refreshOrders calls setOrders and setGroups.
        listView.setAdapter(orderAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addCallback in onCreate.
        orderDataLoader.removeCallback(orderDataCallback);
    }

    @Override
    public int getPageType() {
        // 0 here and 1 in HomeProfileFragment.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_service;
    }

    @Override
    public String getFragmentName() {
        return HomeOrderFragment.class.getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a fresh load, so coming back from a launched screen such as order
        // details refreshes the data.
        long currentMicros = DateFormatUtils.currentMicros();
        orderDataLoader.loadAchievements(currentMicros);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show; HomeProfileFragment configures the same title bar
        // differently, so this puts back this tab's left, title and right settings.
        updateTitleBar();
    }

    /**
     * Staff tiles open StaffActivity with KEY_ENTRANCE 1 for today and 3 for the month, the same
     * codes as TJType in bindStaffAchievements. Store tiles open StoreActivity with key_enter_to 0
     * or 2. The order tile and the income tile for a period open the same screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.staff_today_layout:
                startActivityWithExtra(StaffActivity.class, 2, 1);
                break;
            case R.id.staff_month_layout:
                startActivityWithExtra(StaffActivity.class, 2, 3);
                break;
            case R.id.staff_today_incom:
                startActivityWithExtra(StaffActivity.class, 2, 1);
                break;
            case R.id.staff_month_incom:
                startActivityWithExtra(StaffActivity.class, 2, 3);
                break;
            case R.id.store_today_ll:
                startActivityWithExtra(StoreActivity.class, 1, 0);
                break;
            case R.id.store_months_ll:
                startActivityWithExtra(StoreActivity.class, 1, 2);
                break;
            case R.id.store_today_income_ll:
                startActivityWithExtra(StoreActivity.class, 1, 0);
                break;
            case R.id.store_months_income_ll:
                startActivityWithExtra(StoreActivity.class, 1, 2);
                break;
            default:
                break;
        }
    }

    protected void startActivityWithExtra(Class cls, int type, int value) {
        Intent intent = new Intent(activity, cls);
        // type 1 sends value as key_enter_to, type 2 as KEY_ENTRANCE, and any other type starts
        // the screen with no extra; for example (StoreActivity.class, 1, 2) puts key_enter_to = 2.
        if (type == 1) {
            intent.putExtra("key_enter_to", value);
        } else if (type == 2) {
            intent.putExtra("KEY_ENTRANCE", value);
        }
        startActivity(intent);
    }

    protected void bindStaffAchievements() {
        // A null or empty list leaves the tiles showing whatever they showed before.
        if (staffAchievements != null && staffAchievements.size() > 0) {
            for (int i = 0; i < staffAchievements.size(); i++) {
                SaaSProto.AchievementItem achievementItem = staffAchievements.get(i);
                int tjType = achievementItem.getTJType();
                int orderSum = achievementItem.getOrderSum();
                int saleAmount = achievementItem.getSaleAmount();
                // saleAmount is treated as cents by PriceFormatter.formatCents.
                String formattedMoney = PriceFormatter.formatCents(saleAmount);
                // TJType 1 fills today's tiles and 3 the month's; other types are ignored, and if
                // two items share a type the later one wins.
                switch (tjType) {
                    case 1:
                        // Appending "" makes a String; passing the int itself would call
                        // setText(int), which expects a string resource id.
                        orderToday.setText(orderSum + "");
                        incomeToday.setText(formattedMoney);
                        break;
                    case 3:
                        orderMonth.setText(orderSum + "");
                        incomeMonth.setText(formattedMoney);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same mapping as bindStaffAchievements, but for the store views. These are filled even when
     * their layout is hidden for non-managers.
     */
    protected void bindStoreAchievements() {
        if (storeAchievements != null && storeAchievements.size() > 0) {
            for (int i = 0; i < storeAchievements.size(); i++) {
                SaaSProto.AchievementItem achievementItem = storeAchievements.get(i);
                int tjType = achievementItem.getTJType();
                int orderSum = achievementItem.getOrderSum();
                int saleAmount = achievementItem.getSaleAmount();
                String formattedMoney = PriceFormatter.formatCents(saleAmount);
                switch (tjType) {
                    case 1:
                        storeOrderToday.setText(orderSum + "");
                        storeIncomeToday.setText(formattedMoney);
                        break;
                    case 3:
                        storeOrderMonth.setText(orderSum + "");
                        storeIncomeMonth.setText(formattedMoney);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reused for every order copy in refreshOrders; clear() there drops fields left from the
     * previous order before mergeFrom.
     */
    OrderProto.OfflinePetSkuOrder.Builder orderBuilder = OrderProto.OfflinePetSkuOrder.newBuilder();

    /**
     * Flattens every group into one list, and each order copy carries its group's id. When
     * serviceOrderGroups is empty the adapter is emptied too.
     */
    protected void refreshOrders() {
        // A new list on each call, so the list handed to the adapter earlier is not altered.
        orderList = new ArrayList<OrderProto.OfflinePetSkuOrder>();
        orderList.clear();
        // Tiles are refreshed first from the achievement lists the response callback has just
        // filled.
        bindStaffAchievements();
        bindStoreAchievements();
        if (serviceOrderGroups != null && serviceOrderGroups.size() > 0) {
            for (int i = 0; i < serviceOrderGroups.size(); i++) {
                SaaSProto.ServiceOrderGroup serviceOrderGroup = serviceOrderGroups.get(i);
                int groupId = serviceOrderGroup.getGroupId();
                // A group with no orders adds nothing to orderList but is still passed to the
                // adapter by setGroups.
                List<OrderProto.OfflinePetSkuOrder> orderListList = serviceOrderGroup.getOrderListList();
                for (int j = 0; j < orderListList.size(); j++) {
                    OrderProto.OfflinePetSkuOrder offlinePetSkuOrder = orderListList.get(j);
                    // Protobuf messages are immutable, so a copy is built with setGroupId; for
                    // example groups 7 with two orders and 9 with one give three orders tagged 7,
                    // 7 and 9.
                    orderBuilder.clear().mergeFrom(offlinePetSkuOrder).setGroupId(groupId);
                    orderList.add(orderBuilder.build());
                }
            }
        }
        orderAdapter.setOrders(orderList);
        orderAdapter.setGroups(serviceOrderGroups);
    }

    protected void updateTitleBar() {
        // The cast requires the host activity to be a TitleBarActivity, otherwise it throws
        // ClassCastException. The right button shows new_order, and its clicks reach
        // onRightButtonClick.
        TitleBarActivity titleBarActivity = (TitleBarActivity) activity;
        titleBarActivity.setupLeft(false, false, R.string.titlebar_back);
        titleBarActivity.setupTitle(true, storeName);
        titleBarActivity.setupRight(false, true, R.string.new_order);
    }

    @Override
    public void handleUIEvent(Message msg) {
    }

    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        // Opens the order-creation screen with no extras.
        Intent intent = new Intent(activity, CreateOrderActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the list's header view, so it is shifted back before orderAdapter.getItem,
        // and the result is cast to OfflinePetSkuOrder.
        OrderProto.OfflinePetSkuOrder item = (OrderProto.OfflinePetSkuOrder) orderAdapter.getItem(position - listView.getHeaderViewsCount());
        // With the single header added in initHeaderView, a tap on the first order arrives as
        // position 1 and reads adapter item 0.
        long skuOrderId = item.getId();
        String orderId = item.getOrderId();
        Intent i = new Intent();
        i.setClass(activity, DetailOrderActivity.class);
        i.putExtra("key_order_info", item);
        i.putExtra("key_order_id", orderId);
        // The item's id is sent under key_sku_order_id, as the other order lists do. key_server_type
        // is always 1 from this screen.
        i.putExtra("key_sku_order_id", skuOrderId);
        i.putExtra("key_server_type", 1);
        startActivity(i);
    }

    /**
     * Listener registered on orderDataLoader: success hands the raw response to
     * ResponseDispatcher, and failure stops the spinner and shows the list.
     */
    class OrderListCallback extends ApiCallback.ApiCallbackAdapter {

        // Lets the response callback reach the enclosing fragment
        final HomeOrderFragment fragment = HomeOrderFragment.this;

        @Override
        public void onGetHomePageOrderListSuccess(InterfaceProto.ResponseItem responseItem) {
            super.onGetHomePageOrderListSuccess(responseItem);
            // HomeOrderResponseCallback gets this callback and reaches the fragment through its
            // fragment field; a parse error there comes back into onGetHomePageOrderListFail with
            // errorId 0.
            new ResponseDispatcher(new HomeOrderResponseCallback(this)).dispatch(responseItem);
        }

        @Override
        public void onGetHomePageOrderListFail(int errorId) {
            super.onGetHomePageOrderListFail(errorId);
            // errorId is turned into readable text by ErrorMessages before the toast.
            String errMsg = ErrorMessages.getNetworkErrorMessage(activity, errorId);
            ToastHelper.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
            // The list is shown even on failure, so the header tiles and any earlier orders stay
            // visible.
            listView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        }
    }
}
