/*
 * Shows a store's figures for one month. onCreate sets up the title bar, registers a
 * StoreAchievementCallback listener on an AchievementLoader, reads the month from the intent and
 * hands a StoreAchievementLoadTask to AppDataRequest. renderAchievements builds two tables: order
 * totals and per-item order rows from mStoreItemListList, and a staff ranking from
 * mStaffItemListList, whose rows open details through StaffItemClickListener. The listener is
 * added in initData and removed in onDestroy.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.rentadex.zhuazhua.widget.OpenTextView;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

public class StoreSingeMonthActivity extends TitleBarActivity {

    public String mMonth;
    private LinearLayout staffLayout;
    private LinearLayout orderLayout;
    private TextView incomeNumView;
    private TextView specialPrivilegeView;
    private TextView actualPriceView;
    public TextView mCurrentTime;
    /**
     * Staff rows in display order. The first three get the grade colours, so the ranking is
     * whatever order the list already has.
     */
    public List<SaaSProto.StaffAchievementItem> mStaffItemListList;
    /**
     * Element 0 holds the real and revenue totals and element 1 the coupon total; per-item rows
     * are shown only from element 2 onward.
     */
    public List<SaaSProto.AchievementItemNew> mStoreItemListList;
    private LayoutInflater inflater;
    String minDate = "2015-01-01";
    String currentDate;

    AchievementLoader achievementLoader;
    private ApiCallback.ApiCallbackAdapter listener = new StoreAchievementCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_singe_month);

        // initData must precede readIntent so the listener is in place before the load task
        // starts. bindViews must precede it too, since readIntent writes mCurrentTime.
        initData();
        bindViews();
        readIntent(getIntent());
    }

    private void readIntent(Intent intent) {
        try {
            // A missing extra leaves mMonth null; only an exception turns it into an empty string.
            mMonth = intent.getStringExtra("key_month");
        } catch (Exception ex) {
            mMonth = "";
        }

        currentDate = DateFormatUtils.formatDate(System.currentTimeMillis());
        AppDataRequest.execute(new StoreAchievementLoadTask(this));
        mCurrentTime.setText(mMonth);
    }

    private void initData() {
        inflater = LayoutInflater.from(StoreSingeMonthActivity.this);
        setupLeft(false, true, 0);
        setupRight(false, false, 0);
        setupTitle(true, R.string.store_archivement);

        achievementLoader = new AchievementLoader();
        achievementLoader.addCallback(listener);
    }

    private void bindViews() {
        mCurrentTime = (TextView) findViewById(R.id.current_time);
        staffLayout = (LinearLayout) findViewById(R.id.add_achivement_layout);

        orderLayout = (LinearLayout) findViewById(R.id.order_layout);
        incomeNumView = (TextView) findViewById(R.id.income_num);
        specialPrivilegeView = (TextView) findViewById(R.id.special_privilege);
        actualPriceView = (TextView) findViewById(R.id.actual_price);

    }

    /**
     * Item 0 supplies the real and revenue totals, and item 1, when there is one, the coupon total.
     */
    final void renderAchievements() {

        if (mStoreItemListList != null && mStoreItemListList.size() > 0) {
            // Rows are cleared only in this branch. When the list is empty, the old rows stay in
            // the hidden layout and the three total views keep their old text.
            orderLayout.removeAllViews();
            orderLayout.setVisibility(View.VISIBLE);

            SaaSProto.AchievementItemNew sumary = mStoreItemListList.get(0);
            actualPriceView.setText(sumary.getRealAmount());
            incomeNumView.setText(sumary.getRevenueAmount());

            // Without a second element, the coupon total is left unchanged.
            if (mStoreItemListList.size() > 1) {
                sumary = mStoreItemListList.get(1);
                specialPrivilegeView.setText(sumary.getCouponAmount());
            }

            // i = -1 adds the header row, and each later i inflates a content row. With 5 items
            // you get the header, then rows for i = 2 and 4 on white and i = 3 on achi_conent_bg.
            for (int i = -1; i < mStoreItemListList.size(); i++) {
                View orderView;
                if (i == -1) {
                    orderView = inflater.inflate(R.layout.item_store_achi_head, null);
                } else {
                    orderView = inflater.inflate(R.layout.item_store_achi_content, null);
                    LinearLayout rootView = (LinearLayout) orderView.findViewById(R.id.root);
                    // The order count goes to tv_count and the item name to tv_type.
                    TextView orderCountView = (TextView) orderView.findViewById(R.id.tv_count);
                    TextView itemNameView = (TextView) orderView.findViewById(R.id.tv_type);
                    TextView actualPriceView = (TextView) orderView.findViewById(R.id.tv_actual_price);
                    TextView privilegeView = (TextView) orderView.findViewById(R.id.privilege_price);
                    TextView storeIncomeView = (TextView) orderView.findViewById(R.id.store_income);

                    // (i + 1) % 2 == 1 holds for even i, which get white; odd i get
                    // achi_conent_bg.
                    if ((i + 1 )% 2 == 1) {    //如果是奇数就改变背景颜色
                        rootView.setBackgroundColor(getResources().getColor(R.color.white_color));
                    } else {
                        rootView.setBackgroundColor(getResources().getColor(R.color.achi_conent_bg));
                    }
                    // continue also skips the addView below, so the rows for elements 0 and 1 are
                    // inflated but never added; those elements only feed the totals above.
                    if (i == 0 || i == 1){
                        continue;
                    }

                    SaaSProto.AchievementItemNew orderSumary = mStoreItemListList.get(i);
                    itemNameView.setText(orderSumary.getItemName());
                    // Concatenating with "" turns the count into text; setText(int) would instead
                    // look up a string resource.
                    orderCountView.setText(orderSumary.getOrderSum() + "");
                    actualPriceView.setText(orderSumary.getRealAmount());
                    privilegeView.setText(orderSumary.getCouponAmount());
                    storeIncomeView.setText(orderSumary.getRevenueAmount());
                }

                orderLayout.addView(orderView);
            }

        } else {
            orderLayout.setVisibility(View.GONE);
        }

        if (mStaffItemListList != null && mStaffItemListList.size() > 0) {
            staffLayout.removeAllViews();

            // i = -1 is the header row, with the account icon and no price; each staff element
            // follows. With 5 staff, grade colours go to i = 0, 1, 2, and the icon is hidden for i
            // = 3 and 4.
            for (int i = -1; i < mStaffItemListList.size(); i++) {
                staffLayout.setVisibility(View.VISIBLE);

                View achievementView = inflater.inflate(R.layout.item_achivement_ranking, null);
                OpenTextView topImgView = (OpenTextView) achievementView.findViewById(R.id.icon_grad);
                TextView staffNameView = (TextView) achievementView.findViewById(R.id.staff_name);
                TextView staffPriceView = (TextView) achievementView.findViewById(R.id.staff_income);


                if (i == -1) {
                    topImgView.setText(R.string.icon_account);
                    topImgView.setTextColor(getResources().getColor(R.color.md_blue));
                    staffNameView.setText(R.string.staff_achive);
                    staffPriceView.setVisibility(View.GONE);
                    staffLayout.addView(achievementView);
                } else {
                    topImgView.setText(R.string.icon_grade);

                    //设置员工的排行榜
                    if (i == 0) {
                        topImgView.setTextColor(getResources().getColor(R.color.grade_1));
                    } else if (i == 1) {
                        topImgView.setTextColor(getResources().getColor(R.color.grade_2));
                    } else if (i == 2) {
                        topImgView.setTextColor(getResources().getColor(R.color.grade_3));
                    } else {
                        // INVISIBLE rather than GONE keeps the icon's space in the row.
                        topImgView.setVisibility(View.INVISIBLE);
                    }

                    SaaSProto.StaffAchievementItem achievementItem = mStaffItemListList.get(i);
                    String name = achievementItem.getStaffName();
                    int staffId = achievementItem.getStaffId();
                    staffNameView.setText(name);
                    // The actual amount is formatted with PriceFormatter.formatCents before it is
                    // shown.
                    String incom = PriceFormatter.formatCents(achievementItem.getActualAmount());
                    staffPriceView.setText(incom);
                    staffLayout.addView(achievementView);

                    // The listener receives this staff member's id and name.
                    achievementView.setOnClickListener(new StaffItemClickListener(this, staffId, name));
                }

            }
        } else {
            // Staff rows from an earlier call are not cleared here; they stay in the hidden
            // layout.
            staffLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addCallback made in initData.
        achievementLoader.removeCallback(listener);


    }
}
