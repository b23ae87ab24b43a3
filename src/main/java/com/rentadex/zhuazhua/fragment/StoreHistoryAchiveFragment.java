/*
 * Shows a store's historical achievements in three sections: monthly group totals, per-item order
 * figures and a staff ranking. onCreate builds an AchievementLoader, registers
 * StoreAchievementCallback on it and queues the first load; a pull to refresh repeats the same
 * call. The response handler fills storeGroups, storeItems and staffItems and calls
 * renderAchievements, which rebuilds each section's rows by inflating views into its container.
 * The check-all button and the month rows open other activities with the data they need.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.MonthListAchiveActivity;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.rentadex.zhuazhua.widget.OpenTextView;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

public class StoreHistoryAchiveFragment extends BaseFragment implements View.OnClickListener{
    SwipeRefreshLayout swipeRefresh;
    LinearLayout addAchivementLayout;
    LinearLayout orderLayout;
    public LayoutInflater inflater;
    TextView incomeNumText;
    TextView specialPrivilegeText;
    TextView actualPriceText;
    public ScrollView scrollView;
    public List<SaaSProto.StaffAchievementItem> staffItems;
    public List<SaaSProto.AchievementItemNew> storeItems;
    public List<SaaSProto.StoreGroupAchievement> storeGroups;

    /**
     * Upper bound of each load, set once in onCreate to the current time formatted by
     * DateFormatUtils.formatDate.
     */
    String today;
    /**
     * Fixed lower bound of each load from this fragment.
     */
    public String startDate = "2015-01-01";
    /**
     * Range key read from the arguments under "key_range", or 1 when absent, and passed to each
     * load.
     */
    int keyRange;

    private RelativeLayout checkAllLayout;
    private Button checkAllButton;
    private LinearLayout monthListLayout;
    private TextView mingxiText;
    AchievementLoader dataManager;
    /**
     * Created with the fragment so that it exists when onCreate registers it on the loader.
     */
    private ApiCallback.ApiCallbackAdapter achievementCallback = new StoreAchievementCallback(this);

    /**
     * onCreate reads the arguments directly, so pass a Bundle here, with "key_range" set if the
     * default of 1 is not wanted.
     */
    public static StoreHistoryAchiveFragment newInstance(Bundle args) {
        StoreHistoryAchiveFragment fragment = new StoreHistoryAchiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = new AchievementLoader();
        // The callback is registered before the request is queued so that the reply reaches
        // StoreAchievementCallback.
        dataManager.addCallback(achievementCallback);
        Bundle args = getArguments();
        keyRange = args.getInt("key_range", 1);
        today = DateFormatUtils.formatDate(System.currentTimeMillis());
        // Queues the initial load; later loads come only from pull to refresh.
        AppDataRequest.execute(new RequestAchievementTask(this));
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindListeners();
    }
    private void bindViews(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swip);
        addAchivementLayout = (LinearLayout) view.findViewById(R.id.add_achivement_layout);
        orderLayout = (LinearLayout) view.findViewById(R.id.order_layout);
        incomeNumText = (TextView) view.findViewById(R.id.income_num);
        specialPrivilegeText = (TextView) view.findViewById(R.id.special_privilege);
        actualPriceText = (TextView) view.findViewById(R.id.actual_price);
        scrollView = (ScrollView) view.findViewById(R.id.srcoll);
        checkAllLayout = (RelativeLayout) view.findViewById(R.id.check_all);
        checkAllButton = (Button) view.findViewById(R.id.bt_check_all);
        monthListLayout = (LinearLayout) view.findViewById(R.id.month_achvi_ll);
        mingxiText = (TextView) view.findViewById(R.id.mingxi_tv);
        // Inflater used by renderAchievements for every row it builds.
        inflater = LayoutInflater.from(activity);
        swipeRefresh.setColorSchemeColors(activity.getResources().getColor(R.color.md_green));
        // Starts with the spinner stopped; responses call setRefreshing(false) again when they
        // arrive.
        swipeRefresh.setRefreshing(false);

    }
    private void bindListeners() {
        swipeRefresh.setOnRefreshListener(new AchievementRefreshListener(this));
        checkAllButton.setOnClickListener(this);

    }
    /**
     * Rebuilds the sections from the current lists. Each section clears its container first, so a
     * second call after a refresh replaces rows instead of adding to them. A section whose list is
     * null or empty is left as it was, except the month list, which is hidden.
     */
    public void renderAchievements() {
        // render store group
        if (storeGroups != null && storeGroups.size() > 0) {
            // At most three months are listed. With five groups the loop draws a header and rows 0
            // to 2, and the check-all layout is shown.
            int max = 3;
            int groupSize = storeGroups.size();
            if (groupSize > max) {
                checkAllLayout.setVisibility(View.VISIBLE);
                groupSize = max;
            } else {
                checkAllLayout.setVisibility(View.GONE);
            }
            monthListLayout.removeAllViews();
            monthListLayout.setVisibility(View.VISIBLE);
            // Index -1 draws the header row, so the loop runs groupSize + 1 times.
            for (int i = -1; i < groupSize; i++) {
                View groupView = inflater.inflate(R.layout.item_store_achi_head,null);
                RelativeLayout rootLayout = (RelativeLayout) groupView.findViewById(R.id.root);
                TextView tv1 = (TextView) groupView.findViewById(R.id.tv1);
                TextView tv2 = (TextView) groupView.findViewById(R.id.tv2);
                TextView tv3 = (TextView) groupView.findViewById(R.id.tv3);
                TextView tv4 = (TextView) groupView.findViewById(R.id.tv4);
                if (i == -1) {
                    tv1.setText("月份");
                } else {
                    SaaSProto.StoreGroupAchievement item =  storeGroups.get(i);
                    // Odd rows get the content background colour and even rows the selector
                    // drawable, which gives alternating stripes.
                    if (i % 2 != 0) {
                        rootLayout.setBackgroundColor(
                                getResources().getColor(R.color.achi_conent_bg));
                    } else {
                        rootLayout.setBackgroundDrawable(
                                getResources().getDrawable(R.drawable.item_selector));
                    }
                    tv1.setTextColor(getResources().getColor(R.color.colorC2));
                    tv2.setTextColor(getResources().getColor(R.color.colorC2));
                    tv3.setTextColor(getResources().getColor(R.color.colorC2));
                    tv4.setTextColor(getResources().getColor(R.color.md_red));
                    final String month = item.getMonth();
                    tv1.setText(month);
                    tv2.setText(item.getRealAmount());
                    tv3.setText(item.getSpecialAmount());
                    tv4.setText(item.getRevenueAmount());
                    // Each month row opens its own month through a listener that holds that month
                    // string.
                    rootLayout.setOnClickListener(new MonthItemClickListener(this,month));
                }
                monthListLayout.addView(groupView);
            }
        } else {
            monthListLayout.setVisibility(View.GONE);
        }

        // The scroll view is shown after the month section whether or not that section had data.
        scrollView.setVisibility(View.VISIBLE);

        // render order group.
        if (storeItems != null && storeItems.size() > 0) {
            // Items 0 and 1 feed the summary texts: item 0 gives the real and revenue amounts,
            // item 1, when there is one, the coupon amount.
            SaaSProto.AchievementItemNew summaryItem = storeItems.get(0);
            actualPriceText.setText(summaryItem.getRealAmount());
            incomeNumText.setText(summaryItem.getRevenueAmount());
            if (storeItems.size() > 1) {
                summaryItem = storeItems.get(1);
                specialPrivilegeText.setText(summaryItem.getCouponAmount());
            }

            orderLayout.removeAllViews();
            orderLayout.setVisibility(View.VISIBLE);
            // Only the header and items from index 2 onward add rows. With four items, the
            // container holds the header plus rows for items 2 and 3.
            for(int i = -1; i < storeItems.size(); i++) {
                View typeItem = null;
                if (i == -1) {
                    //添加item 头布局
                    typeItem = inflater.inflate(R.layout.item_store_achi_head, null);

                } else {
                    typeItem = inflater.inflate(R.layout.item_store_achi_content, null);
                    LinearLayout rootLayout = (LinearLayout) typeItem.findViewById(R.id.root);
                    TextView tvCount = (TextView) typeItem.findViewById(R.id.tv_count);
                    TextView tvType = (TextView) typeItem.findViewById(R.id.tv_type);
                    TextView tvPrice = (TextView) typeItem.findViewById(R.id.tv_actual_price);
                    TextView tvPrivilege = (TextView) typeItem.findViewById(R.id.privilege_price);
                    TextView tvIncome = (TextView) typeItem.findViewById(R.id.store_income);
                    // (i + 1) % 2 == 1 holds for even i, so item 2 is white, item 3 gets the
                    // content colour, and so on.
                    if ((i + 1) % 2 == 1) {
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.white_color));
                    } else {
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.achi_conent_bg));
                    }
                    // the first two items are summary rows and are not listed
                    if (i == 0 || i == 1) continue;
                    SaaSProto.AchievementItemNew item = storeItems.get(i);
                    tvType.setText(item.getItemName());
                    // The empty-string concatenation matters: setText(int) would treat the count
                    // as a string resource id.
                    tvCount.setText(item.getOrderSum()+"");
                    tvPrice.setText(item.getRealAmount());
                    tvPrivilege.setText(item.getCouponAmount());
                    tvIncome.setText(item.getRevenueAmount());
                }
                orderLayout.addView(typeItem);
            }
        }

        // render staff group.
        if (staffItems != null && staffItems.size() > 0) {
            addAchivementLayout.removeAllViews();
            addAchivementLayout.setVisibility(View.VISIBLE);
            // Index -1 adds a header with the staff icon and title and no income; each staff entry
            // then follows in list order.
            for (int i = -1;i < staffItems.size(); i ++) {
                View itemView = inflater.inflate(R.layout.item_achivement_ranking,null);
                OpenTextView rankImg = (OpenTextView) itemView.findViewById(R.id.icon_grad);
                TextView nameText = (TextView) itemView.findViewById(R.id.staff_name);
                TextView incomeText = (TextView) itemView.findViewById(R.id.staff_income);
                if (i == -1 ) {
                    rankImg.setText(R.string.icon_account);
                    rankImg.setTextColor(activity.getResources().getColor(R.color.md_blue));
                    nameText.setText(R.string.staff_achive);
                    incomeText.setVisibility(View.GONE);
                    addAchivementLayout.addView(itemView);
                    continue;
                }
                rankImg.setText(R.string.icon_grade);
                // The first three entries get grade colours 1 to 3. From the fourth on, the icon
                // is INVISIBLE, so it still keeps its space in the row.
                if (i == 0) {
                    rankImg.setTextColor(activity.getResources().getColor(R.color.grade_1));
                } else if (i == 1) {
                    rankImg.setTextColor(activity.getResources().getColor(R.color.grade_2));
                } else if (i == 2) {
                    rankImg.setTextColor(activity.getResources().getColor(R.color.grade_3));
                } else {
                    rankImg.setVisibility(View.INVISIBLE);
                }
                SaaSProto.StaffAchievementItem staffItem = staffItems.get(i);
                final String name = staffItem.getStaffName();
                nameText.setText(name);
                // The actual amount goes through PriceFormatter.formatCents before it is shown.
                incomeText.setText(PriceFormatter.formatCents(staffItem.getActualAmount()));
                final int staffId = staffItem.getStaffId();
                // The row's listener gets this staff member's id and name.
                itemView.setOnClickListener(new HistoryStaffItemClickListener(this, staffId, name));
                addAchivementLayout.addView(itemView);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_history;
    }

    @Override
    public String getFragmentName() {
        return "StoreHistoryAchiviFragment";
    }

    @Override
    public void onClick(View v) {
        // Only the check-all button is handled.
        switch (v.getId()) {
            case R.id.bt_check_all:
                // The groups are re-serialised as a StoreAchievementRsp that holds only
                // storeGroup, so the month list activity can rebuild the full list, not just the
                // three rows shown here.
                byte[] data = null;
                SaaSInterfaceProto.StoreAchievementRsp.Builder builder = SaaSInterfaceProto.StoreAchievementRsp.newBuilder();
                if (storeGroups != null && storeGroups.size() > 0) {
                    builder.addAllStoreGroup(storeGroups);
                    data =  builder.build().toByteArray();
                }
                Intent intent = new Intent(activity, MonthListAchiveActivity.class);
                // Type 2 is sent under "key_achiv_type"; "key_data_store" is added only when there
                // were groups to pack.
                intent.putExtra("key_achiv_type", 2);
                if (data != null && data.length > 0)
                    intent.putExtra("key_data_store", data);
                startActivity(intent);
                break;
        }
    }
}
