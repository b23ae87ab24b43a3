/*
 * Shows store achievement from a fixed start date up to today as a summary, an order breakdown
 * table and a staff ranking. onCreate registers StoreAchiveCallback on a new AchievementLoader and
 * posts StoreAchiveRefreshTask; the refresh listener repeats the same loadAchievements call.
 * StoreAchiveResponseHandler stores storeList and staffList and calls renderStore, which rebuilds
 * both tables. onDestroy unregisters the callback that onCreate added.
 */
package com.rentadex.zhuazhua.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback.ApiCallbackAdapter;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.widget.OpenTextView;
import com.zhuazhua.protocol.SaaSProto.AchievementItemNew;
import com.zhuazhua.protocol.SaaSProto.StaffAchievementItem;

import java.util.List;

/**
 * 门店业绩Fragment.
 */
public class StoreAchiveFragment extends BaseFragment {

    public LayoutInflater inflater;
    AchievementLoader requester;
    /**
     * Built during construction so onCreate can register it and onDestroy can remove the same
     * instance.
     */
    private ApiCallbackAdapter achiveCallback = new StoreAchiveCallback(this);

    /**
     * Ranking rows in server order; the first three get distinct grade colours.
     */
    public List<StaffAchievementItem> staffList;
    /**
     * Store items: index 0 supplies the real and revenue totals, index 1 the coupon total, and
     * only indexes 2 onward are filled into table rows.
     */
    public List<AchievementItemNew> storeList;

    public String startDate = "2015-01-01";
    String today;

    public ScrollView scrollView;
    /**
     * Range code from the key_range argument, default 1, used for every load and passed on to
     * staff screens.
     */
    int range;

    public static StoreAchiveFragment newInstance(Bundle args) {
        StoreAchiveFragment fragment = new StoreAchiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requester = new AchievementLoader();
        requester.addCallback(achiveCallback);

        range = getArguments().getInt("key_range", 1);

        today = DateFormatUtils.formatDate(System.currentTimeMillis());

        // Posted after requester is created, since the task calls it as soon as it runs.
        AppDataRequest.post(new StoreAchiveRefreshTask(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners();
    }

    /**
     * 获取控件
     */
    SwipeRefreshLayout refreshLayout;
    LinearLayout rankLayout;
    LinearLayout orderLayout;
    TextView incomeNumText;
    TextView specialPrivilegeText;
    TextView actualPriceText;

    private void bindViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swip);
        rankLayout = (LinearLayout) view.findViewById(R.id.add_achivement_layout);
        orderLayout = (LinearLayout) view.findViewById(R.id.order_layout);
        incomeNumText = (TextView) view.findViewById(R.id.income_num);
        specialPrivilegeText = (TextView) view.findViewById(R.id.special_privilege);
        actualPriceText = (TextView) view.findViewById(R.id.actual_price);
        scrollView = (ScrollView) view.findViewById(R.id.srcoll);

        inflater = LayoutInflater.from(activity);
        refreshLayout
                .setColorSchemeColors(activity.getResources().getColor(R.color.md_green));
        refreshLayout.setRefreshing(false);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new StoreAchiveRefreshListener(this));
    }

    /**
     * Called once both lists are stored: it shows the scroll view, then rebuilds the order table
     * and the ranking from the current lists.
     */
    public void renderStore() {
        scrollView.setVisibility(View.VISIBLE);
        /*************************************** 1,列表订单 ***************************/
        if (storeList != null && storeList.size() > 0) {

            //1,总结一些数值
            AchievementItemNew firstStoreItem = storeList.get(0);
            // These totals are set only when storeList is non-empty, so an empty reply keeps the
            // previous values.
            actualPriceText.setText(firstStoreItem.getRealAmount());
            incomeNumText.setText(firstStoreItem.getRevenueAmount());
            // A list of one item has no coupon total.
            if (storeList.size() > 1) {
                AchievementItemNew secondItem = storeList.get(1);
                specialPrivilegeText.setText(secondItem.getCouponAmount());
            }

            orderLayout.setVisibility(View.VISIBLE);
            // Old rows are removed first so each render starts from an empty table.
            orderLayout.removeAllViews();
            // Example with four items: the header is added, indexes 0 and 1 hit continue before
            // addView, and items 2 and 3 become two rows.
            for (int i = -1; i < storeList.size(); i++) {//循环加载
                View orderView = null;
                if (i == -1) {
                    orderView = inflater.inflate(R.layout.item_store_achi_head, null);
                } else {
                    orderView = inflater.inflate(R.layout.item_store_achi_content, null);
                    LinearLayout llStoreAchivItem = (LinearLayout) orderView.findViewById(R.id.root);
                    TextView count = (TextView) orderView.findViewById(R.id.tv_count);
                    TextView codeName = (TextView) orderView.findViewById(R.id.tv_type);
                    TextView actualPrice = (TextView) orderView.findViewById(R.id.tv_actual_price);
                    TextView privilegePrice = (TextView) orderView.findViewById(R.id.privilege_price);
                    TextView storeIncome = (TextView) orderView.findViewById(R.id.store_income);
                    // (i + 1) % 2 == 1 is true for even i, so item 2 gets a white row and item 3 a
                    // shaded one.
                    if ((i + 1) % 2 == 1) {
                        llStoreAchivItem.setBackgroundColor(getResources().getColor(R.color.white_color));
                    } else {
                        llStoreAchivItem.setBackgroundColor(getResources().getColor(R.color.achi_conent_bg));
                    }
                    if (i == 0 || i == 1) {//前两条为汇总数据,不加入列表
                        // continue skips addView, so the views inflated for these two indexes are
                        // thrown away.
                        continue;
                    } else {//填充数据
                        AchievementItemNew item = storeList.get(i);
                        codeName.setText(item.getItemName());
                        count.setText("" + item.getOrderSum());
                        actualPrice.setText(item.getRealAmount());
                        privilegePrice.setText(item.getCouponAmount());
                        storeIncome.setText(item.getRevenueAmount());
                    }
                }
                orderLayout.addView(orderView);
            }
        } else {
            orderLayout.setVisibility(View.GONE);
        }

        /*************************************** 2,排名模块 ***************************/
        if (staffList != null && staffList.size() > 0) {

            // Cleared only when staff are present; with an empty list the old rows stay but the
            // layout is hidden.
            rankLayout.removeAllViews();
            rankLayout.setVisibility(View.VISIBLE);
            // Index -1 adds the header first, and data rows follow in staffList order.
            for (int i = -1; i < staffList.size(); i++) {//循环加载+头部
                View rankView = inflater.inflate(R.layout.item_achivement_ranking, null);
                OpenTextView icontGrid = (OpenTextView) rankView.findViewById(R.id.icon_grad);
                TextView staffName = (TextView) rankView.findViewById(R.id.staff_name);
                TextView staffIncome = (TextView) rankView.findViewById(R.id.staff_income);

                if (i == -1) {//head
                    icontGrid.setText(R.string.icon_account);
                    icontGrid.setTextColor(activity.getResources().getColor(R.color.md_blue));
                    staffName.setText(R.string.staff_achive);
                    staffIncome.setVisibility(View.GONE);
                    rankLayout.addView(rankView);
                } else {// 填充数据
                    icontGrid.setText(R.string.icon_grade);
                    // Items 0, 1 and 2 get grade colours; from the fourth item on, the icon is
                    // INVISIBLE, so it is hidden but still keeps its space in the row.
                    if (i == 0) {//前3颜色不同
                        icontGrid.setTextColor(activity.getResources().getColor(R.color.grade_1));
                    } else if (i == 1) {
                        icontGrid.setTextColor(activity.getResources().getColor(R.color.grade_2));
                    } else if (i == 2) {
                        icontGrid.setTextColor(activity.getResources().getColor(R.color.grade_3));
                    } else {
                        icontGrid.setVisibility(View.INVISIBLE);
                    }
                    StaffAchievementItem item = staffList.get(i);
                    String name = item.getStaffName();
                    staffName.setText(name);
                    // The staff amount goes through PriceFormatter.formatCents, whereas the store
                    // table sets the server's strings directly.
                    staffIncome.setText(PriceFormatter.formatCents(item.getActualAmount()));
                    int staffId = item.getStaffId();
                    rankView.setOnClickListener(new StaffItemClickListener(this, staffId, name));
                    rankLayout.addView(rankView);
                }
            }
        } else {
            rankLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_achive;
    }

    @Override
    public String getFragmentName() {
        return "StoreAchiveFragement";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same callback instance that onCreate registered.
        requester.removeCallback(achiveCallback);
    }

}
