/*
 * Shows a paged list of past orders, fetched through an ErpApi whose replies arrive in
 * HistoryRequestCallback. onCreate reads the entry point and range from the intent and sets up the
 * title bar, list and listeners. loadIntentParams then picks which list to request: a user's
 * orders, a staff member's orders for a range and month, the whole store's orders for a manager,
 * or the current staff member's own. Replies go through a ResponseDispatcher, failures show a
 * toast and stop paging, and addData fills or extends the adapter and sets the footer from the
 * page size.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.EndlessRecyclerOnScrollListener;
import com.rentadex.zhuazhua.adapter.HeadAndFootAdapter;
import com.rentadex.zhuazhua.adapter.LoadingFooter;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.data.CommonData;
import com.rentadex.zhuazhua.engine.ErpApi;
import com.rentadex.zhuazhua.engine.ErpResponseListener;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.utils.LoadingFooterUtils;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.OrderProto;

import java.util.List;

/**
 * 历史订单列表
 */
public class OrderHistoryActivity extends TitleBarActivity {

    // 历史订单
    @Bind(R.id.recycle_history_order_list)
    RecyclerView mRecycleHistoryOrderList;
    // 加载
    @Bind(R.id.swip_history_order)
    SwipeRefreshLayout mSwipHistoryOrder;

    /**
     * 获取数据的管理类
     */
    protected ErpApi historyManager;
    /**
     * 历史订单的回调
     */
    protected ErpResponseListener historyCallback;
    /**
     * 适配器
     */
    private BaseRecyclerAdapter<OrderProto.OfflinePetSkuOrder> orderAdapter;
    /**
     * 刷新参数
     */
    private int refreshOffset;

    /**
     * Page number, starting at 1; addData treats page 1 as a fresh load that replaces the list.
     */
    int pageIndex = 1;

    private int requestCode = 110;
    /**
     * 用户是否再加载
     */
    boolean loading;
    /**
     * 标志滑动到底部
     */
    boolean reachedEnd;
    /**
     * 员工历史订单的服务类型
     */
    int staffServeType;
    /**
     * 页面每页条数
     */
    int pageSize = 20;
    /**
     * 区分查看历史订单的入口
     */
    public int mEntrance;

    /**
     * Intent extra keys; loadIntentParams reads the user, sm-order, sku-order, server-type and
     * month keys.
     */
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_SM_ORDER = "key_sm_order";
    public static final String KEY_ORDER_ID = "key_order_id";
    public static final String KEY_SKU_ORDER_ID = "key_sku_order_id";
    public static final String KEY_SERVER_TYPE = "key_server_type";
    public static final String KEY_MONTH_DATA = "key_month_data";
    public static final String KEY_PAY_STATUS = "key_pay_status";

    public int mEntranceRange;

    public HeadAndFootAdapter mHeadAndFootAdapter;

    public boolean mIsUserOrderHistory;//用于区分订单历史是否是用户的历史订单

    public boolean mIsStoreManager;

    public long mUserId;
    private long skuOrderId;
    private int serverType;
    public String mMonthData;
    public int mStaffId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);

        historyManager = new ErpApi();
        historyCallback = new HistoryRequestCallback();
        historyManager.addCallback(historyCallback);

        mIsStoreManager = AccountManager.getInstance().isManager();
        // -1 means no entry point was given; an enum ordinal is never negative, so the staff
        // branch is skipped.
        mEntrance = getIntent().getIntExtra("ORDER_HISTORY_ACTIVITY_ENTRANCE", -1);
        staffServeType = getIntent().getIntExtra("STAFF_ORDER_HISTORY_SERVE_TYPE", -1);

        // Range defaults to 4 when the caller sends none; it is only passed on with staff order
        // requests.
        mEntranceRange = getIntent().getIntExtra("KEY_RANGES", 4);

        setupTitleBar();

        initRecyclerView();

        initListeners();

        // Runs last, after the adapter and listeners exist, since it fires the first request.
        loadIntentParams(getIntent());
    }

    private void loadIntentParams(Intent intent) {
        try {
            mIsUserOrderHistory = intent.getBooleanExtra(KEY_SM_ORDER, false);
            mUserId = intent.getLongExtra(KEY_USER_ID, -1);
            skuOrderId = intent.getLongExtra(KEY_SKU_ORDER_ID, 0);
            serverType = intent.getIntExtra(KEY_SERVER_TYPE, 0);
            mMonthData = intent.getStringExtra(KEY_MONTH_DATA);
            mStaffId = intent.getIntExtra("key_staff_id", 0);
            // A missing or empty month becomes "", so the staff request never gets null for it.
            if(TextUtils.isEmpty(mMonthData)) {
                mMonthData = "";
            }
        } catch (Exception e) {
            mIsUserOrderHistory = false;
        }

        // Marked loading before the request goes out; addData sets it back to false.
        loading = true;
        if (mIsUserOrderHistory) {
            historyManager.requestUserOrderList(mUserId, pageIndex);
        } else if (mEntrance == CommonData.ORDER_HISTORY_ACTIVITY.ENTRANCE_STAFF_ACHIVE_FRAGMENT.ordinal()) {
            int curId = AccountManager.getInstance().getStaffId();
            // A staff id of 0 or less, including the default when the extra is absent, means the
            // logged-in staff member.
            if (mStaffId <= 0) {
                mStaffId = curId;
            }
            historyManager.requestOrderList(pageIndex, staffServeType, mStaffId, mEntranceRange, mMonthData);
            Log.d("dev log", "OrderHistory mEntrance" + String.valueOf(staffServeType));
            Log.d("dev log", "OrderHistory mEntrance mEntrance" + String.valueOf(mEntrance));
            Log.d("dev log", "OrderHistory mEntrance mEntranceRange " + String.valueOf(mEntranceRange));

        } else {
            // Managers see the whole store's list; other staff see their own with type 0, range 0
            // and no month.
            if (mIsStoreManager) {
                // 查看门店历史
                historyManager.storelist(pageIndex);
            } else {
                int curId = AccountManager.getInstance().getStaffId();
                // 查看自己的
                historyManager.requestOrderList(pageIndex, 0, curId, 0, "");
                Log.d("dev log", "OrderHistory handIntent mEntrance" + String.valueOf(mEntrance));
            }
        }
    }

    private void initRecyclerView() {
        mSwipHistoryOrder.setColorSchemeColors(getResources()
                        .getColor(R.color.md_green), getResources().getColor(R.color.md_red),
                getResources().getColor(R.color.md_blue));

        // The refresh spinner is offset down by the px_to_dip_100 dimension and starts spinning at
        // once for the first load.
        refreshOffset = getResources().getDimensionPixelSize(R.dimen.px_to_dip_100);
        mSwipHistoryOrder.setProgressViewOffset(false, 0, refreshOffset);
        mSwipHistoryOrder.setRefreshing(true);
        mRecycleHistoryOrderList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleHistoryOrderList.setLayoutManager(mLayoutManager);

        orderAdapter = new OrderHistoryAdapter(this, this, R.layout.item_order_list);
        // The order adapter is wrapped so the list can show a loading footer whose state
        // LoadingFooterUtils sets.
        mHeadAndFootAdapter = new HeadAndFootAdapter(orderAdapter);
        mRecycleHistoryOrderList.setAdapter(mHeadAndFootAdapter);
    }

    private void initListeners() {
        mSwipHistoryOrder.setOnRefreshListener(new OrderHistoryRefreshListener(this));
        mRecycleHistoryOrderList.addOnScrollListener(scrollListener);

    }

    /**
     * Built during field initialisation, before onCreate runs, and attached in initListeners.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new OrderHistoryLoadMoreListener(this);

    /**
     * Assigned in initRecyclerView; stays null until onCreate reaches that call.
     */
    public LinearLayoutManager mLayoutManager;

    /**
     * Handles three request kinds, each with a reply and an error-code overload. Replies are
     * handed to a ResponseDispatcher with a callback that receives this listener; every error
     * shows the network message, stops the spinner, sets reachedEnd and puts the footer into the
     * NetWorkError state.
     */
    class HistoryRequestCallback extends ErpResponseListener.EmptyErpListener {
        // lets the response callbacks reach the activity
        final OrderHistoryActivity activity = OrderHistoryActivity.this;

        @Override
        public void onGetUserHistoryOrderList(InterfaceProto.ResponseItem responseItem) {
            super.onGetUserHistoryOrderList(responseItem);

            new ResponseDispatcher(new UserOrderListCallback(this)).dispatch(responseItem);
        }

        @Override
        public void onGetUserHistoryOrderList(int errorCode) {
            super.onGetUserHistoryOrderList(errorCode);
            String msg = ErrorMessages.getNetworkErrorMessage(OrderHistoryActivity.this, errorCode);
            ToastHelper.makeText(OrderHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            mSwipHistoryOrder.setRefreshing(false);
            reachedEnd = true;
            LoadingFooterUtils.setFooterState(mRecycleHistoryOrderList, LoadingFooter.State.NetWorkError);
        }

        @Override
        public void onStaffOrderList(InterfaceProto.ResponseItem responseItem) {
            super.onStaffOrderList(responseItem);

            new ResponseDispatcher(new StaffOrderListCallback(this)).dispatch(responseItem);
        }

        @Override
        public void onStaffOrderList(int errorCode) {
            super.onStaffOrderList(errorCode);
            String msg = ErrorMessages.getNetworkErrorMessage(OrderHistoryActivity.this, errorCode);
            ToastHelper.makeText(OrderHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            mSwipHistoryOrder.setRefreshing(false);
            reachedEnd = true;
            LoadingFooterUtils.setFooterState(mRecycleHistoryOrderList, LoadingFooter.State.NetWorkError);
        }

        @Override
        public void onStoreOrderList(InterfaceProto.ResponseItem responseItem) {
            super.onStoreOrderList(responseItem);

            new ResponseDispatcher(new StoreOrderListCallback(this)).dispatch(responseItem);
        }

        @Override
        public void onStoreOrderList(int errorCode) {
            super.onStoreOrderList(errorCode);
            String msg = ErrorMessages.getNetworkErrorMessage(OrderHistoryActivity.this, errorCode);
            ToastHelper.makeText(OrderHistoryActivity.this, msg, Toast.LENGTH_SHORT).show();
            mSwipHistoryOrder.setRefreshing(false);
            reachedEnd = true;
            LoadingFooterUtils.setFooterState(mRecycleHistoryOrderList, LoadingFooter.State.NetWorkError);
        }
    }

    private void setupTitleBar() {
        setupTitle(true, R.string.history_order_list);

        setupLeft(false, true, 0);
        setupRight(false, false, R.string.null_string);
    }

    /**
     * Clears loading, then either replaces or extends the list. Page 1 resets reachedEnd and
     * leaves the footer alone; later pages end paging when they bring fewer than 20 rows. For
     * example, page 3 with 7 rows appends them, sets reachedEnd and shows TheEnd, while a full 20
     * rows leave the footer Normal.
     */
    public void addData(List<OrderProto.OfflinePetSkuOrder> data) {

        loading = false;
        if (pageIndex == 1) {
            reachedEnd = false;
            orderAdapter.clear();
            orderAdapter.addAll(data);
        } else {
            orderAdapter.addAll(data);
            if (data.size() == 0) {
                reachedEnd = true;
            LoadingFooterUtils.setFooterState(mRecycleHistoryOrderList, LoadingFooter.State.TheEnd);
            } else if(pageIndex != 1 && data.size() > 0 && data.size() < 20){
                reachedEnd = true;
                LoadingFooterUtils.setFooterState(mRecycleHistoryOrderList, LoadingFooter.State.TheEnd);
            }else{
                LoadingFooterUtils.setFooterState(mRecycleHistoryOrderList, LoadingFooter.State.Normal);
            }
        }
    }
}
