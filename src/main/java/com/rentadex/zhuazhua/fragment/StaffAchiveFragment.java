/*
 * Shows one staff member's achievement from a fixed start date up to today. onCreate registers
 * StaffAchiveCallback on a new AchievementLoader and posts StaffAchiveRefreshTask to request data;
 * pull-to-refresh repeats that request through StaffAchiveRefreshListener.
 * StaffAchiveResponseHandler parses the reply into itemList and groupList and then calls
 * renderAchive, which rebuilds a month table capped at three rows and a per-item breakdown under
 * summary totals. Row listeners and the check-all button open detail screens using staffId,
 * staffName and ranges as read from this fragment when clicked.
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
import com.rentadex.zhuazhua.engine.ApiCallback.ApiCallbackAdapter;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

/**
 * 员工历史业绩fragment.
 */
public class StaffAchiveFragment extends BaseFragment implements View.OnClickListener {

    public LayoutInflater inflater;
    AchievementLoader requester;
    /**
     * Built during construction so it already exists when onCreate registers it with the loader.
     */
    private ApiCallbackAdapter achiveCallback = new StaffAchiveCallback(this);

    /**
     * Upper end of the requested range, taken from the clock once in onCreate, so the fragment
     * keeps the same date until it is created again.
     */
    public String today;
    public String startDate = "2015-01-01";
    public String staffName;

    /**
     * Item list from the server: index 0 feeds the summary texts and the remaining items become
     * breakdown rows.
     */
    List<SaaSProto.StaffAchievementItemNew> itemList;
    private int entrance;
    /**
     * Range code sent with each achievement request and forwarded to order history; it defaults to
     * 1 when the argument is absent.
     */
    int ranges;
    /**
     * A value of 0 or below is replaced with the signed-in staff id by the refresh task and
     * listener before each request.
     */
    public int staffId;

    public static StaffAchiveFragment newInstance(Bundle args) {
        StaffAchiveFragment fragment = new StaffAchiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requester = new AchievementLoader();
        requester.addCallback(achiveCallback);

        // If reading the arguments throws, staffId falls back to 0, so the refresh task will use
        // the signed-in account's id.
        try {
            entrance = getArguments().getInt("KEY_ENTRANCE", 0);
            staffId = getArguments().getInt("key_staff_id");
            staffName = getArguments().getString("key_staff_name");
        } catch (Exception ignore) {//缺省为0.
            staffId = 0;
        }
        today = DateFormatUtils.formatDate(System.currentTimeMillis());

        ranges = getArguments().getInt("KEY_RANGES", 1);
        // Posted only after requester exists, because the task calls it and reads staffId, ranges
        // and the dates from this fragment.
        AppDataRequest.post(new StaffAchiveRefreshTask(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both renderAchive and the callbacks dereference these views, so they are bound here
        // before any rows are built.
        bindViews(view);//初始化控件
        bindListeners();//点击事件
    }


    public LinearLayout addAchiveLayout;
    TextView orderNumText;
    TextView orderIncomeText;
    public RelativeLayout checkAllLayout;
    public Button checkAllButton;
    public LinearLayout monthLayout;
    public SwipeRefreshLayout refreshLayout;
    public ScrollView scrollView;
    public TextView detailText;
    /**
     * Month groups from the server; renderAchive shows at most three, while the check-all button
     * passes the whole list on.
     */
    public List<SaaSProto.StaffGroupAchievement> groupList;

    /**
     * 初始化控件
     */
    private void bindViews(View view) {
        inflater = LayoutInflater.from(activity);

        orderNumText = (TextView) view.findViewById(R.id.order_num);
        orderIncomeText = (TextView) view.findViewById(R.id.order_incom);
        addAchiveLayout = (LinearLayout) view.findViewById(R.id.add_achivement_layout);
        checkAllLayout = (RelativeLayout) view.findViewById(R.id.check_all);
        checkAllButton = (Button) view.findViewById(R.id.bt_check_all);
        monthLayout = (LinearLayout) view.findViewById(R.id.month_achvi_ll);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swip);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        detailText = (TextView) view.findViewById(R.id.mingxi_tv);

        refreshLayout
                .setColorSchemeColors(activity.getResources().getColor(R.color.md_green));
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new StaffAchiveRefreshListener(this));
        checkAllButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds both tables from groupList and itemList, removing old rows first so repeated
     * refreshes do not stack them.
     */
    final void renderAchive() {
        /********************************************************1,月度数据********************/
        if (groupList != null && groupList.size() > 0) {

            // Example: five groups give size 3 and show check-all; two groups give size 2 and hide
            // it.
            int size = groupList.size() ; //至少展示一个
            if (size > 3) {
                size = 3;//至多展示3条
                checkAllLayout.setVisibility(View.VISIBLE);
            } else {
                checkAllLayout.setVisibility(View.GONE);
            }
            //2,先移除所有的view
            monthLayout.removeAllViews();
            //3,重新构造,头也算一个view.
            for (int i = -1; i < size; i++) {//循环加载+头部
                monthLayout.setVisibility(View.VISIBLE);// 1,girld  加载+最上边需一个头布居
                View monthView = inflater.inflate(R.layout.item_staff_achv_content, null);
                TextView month = (TextView) monthView.findViewById(R.id.service_name);
                TextView orderNum = (TextView) monthView.findViewById(R.id.order_num);
                TextView income = (TextView) monthView.findViewById(R.id.income);

                if (i == -1) {//head
                    monthView.setBackgroundColor(getResources().getColor(R.color.md_green));
                    month.setText("月份");
                    month.setTextColor(getResources().getColor(R.color.white_color));
                    orderNum.setText("完成订单数");
                    orderNum.setTextColor(getResources().getColor(R.color.white_color));
                    income.setText("业绩");
                    income.setTextColor(getResources().getColor(R.color.white_color));
                } else {// 填充数据
                    SaaSProto.StaffGroupAchievement achievement = groupList.get(i);
                    String monthData = achievement.getMonth();
                    month.setText(monthData);
                    orderNum.setText(String.valueOf(achievement.getServiceOrderSum()));
                    income.setText(achievement.getActualAmount());
                    // Only odd data indexes get the alternate background, so groups 0 and 2 keep
                    // the layout default and group 1 is shaded.
                    if (i % 2 != 0) {
                        monthView.setBackgroundResource(R.color.achi_conent_bg);
                    }
                    monthView.setOnClickListener(new MonthAchiveClickListener(this, monthData));
                }
                //加载每条数据
                monthLayout.addView(monthView);
            }
        } else {
            monthLayout.setVisibility(View.GONE);
        }

        /********************************************************2,总的数据********************/
        addAchiveLayout.removeAllViews();
        // Old breakdown rows are cleared just above whether or not items arrived, so an empty list
        // leaves no stale rows before the layout is hidden.
        if (itemList != null && itemList.size() > 0) {
            // Totals come only from item 0; with an empty list the previous totals text stays as
            // it was.
            SaaSProto.StaffAchievementItemNew staffAchievementItem = itemList.get(0);//汇总信息
            orderNumText.setText(String.valueOf(staffAchievementItem.getOrderSum()));
            orderIncomeText.setText(String.valueOf(staffAchievementItem.getAchievementAmount()));

            // Example: four items give three rows for items 1 to 3, and only item 2 is shaded
            // because this table shades even indexes.
            for (int i = 1; i < itemList.size(); i++) {//第一条已显示在汇总中
                View ll_staff_achv_item = inflater.inflate(R.layout.item_staff_achv_content, null);
                TextView serviceName = (TextView) ll_staff_achv_item.findViewById(R.id.service_name);
                TextView orderNum = (TextView) ll_staff_achv_item.findViewById(R.id.order_num);
                TextView income = (TextView) ll_staff_achv_item.findViewById(R.id.income);
                if (i % 2 == 0) {
                    ll_staff_achv_item.setBackgroundResource(R.color.achi_conent_bg);
                }

                SaaSProto.StaffAchievementItemNew item = itemList.get(i);
                serviceName.setText(String.valueOf(item.getItemName()));
                int orderSum = item.getOrderSum();
                orderNum.setText(String.valueOf(orderSum));
                income.setText(String.valueOf(item.getAchievementAmount()));
                addAchiveLayout.addView(ll_staff_achv_item);
                addAchiveLayout.setVisibility(View.VISIBLE);

                // This tag is what OrderHistoryClickListener reads back as the serve type.
                ll_staff_achv_item.setTag(item.getSkuType());
                ll_staff_achv_item.setOnClickListener(new OrderHistoryClickListener(this, orderSum));
            }
        } else {
            addAchiveLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_staff_history_achiv;
    }

    @Override
    public String getFragmentName() {
        return "StaffHistoryAchivFragment";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_check_all:
                byte[] data = null;
                SaaSInterfaceProto.StaffAchievementRsp.Builder builderItem = SaaSInterfaceProto.StaffAchievementRsp
                        .newBuilder();
                // With no groups, data stays null and the extra is left off the intent.
                if (groupList != null && groupList.size() > 0) {
                    // Wraps the full group list, not only the three rows shown, in a response
                    // message and serializes it to bytes for the next screen.
                    builderItem.addAllStaffGroup(groupList);
                    data = builderItem.build().toByteArray();
                }

                Intent intent = new Intent(activity, MonthListAchiveActivity.class);
                intent.putExtra("key_achiv_type", 1);
                intent.putExtra("key_staff_id", staffId);
                intent.putExtra("key_staff_name", staffName);
                if (data != null && data.length > 0){
                    intent.putExtra("key_data_mine",data);
                }

                startActivity(intent);
                break;
        }
    }
}
