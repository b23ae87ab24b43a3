/*
 * Shows one staff member's achievements for a month. onCreate sets up the title bar, registers a
 * listener built from StaffAchievementCallback on an AchievementLoader, reads the month, staff id
 * and name from the intent, and hands a StaffAchievementLoadTask to AppDataRequest.
 * renderAchievements fills the two header totals and one clickable row per service from
 * achievementItems. The listener is added in initData and removed in onDestroy, so the two calls
 * stay paired over the activity's life.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

public class StaffSingeAchviActivity extends TitleBarActivity {
    /**
     * Intent extra key for the month text; StoreSingeMonthActivity reads the same "key_month"
     * value as a literal.
     */
    public static final String KEY_MONTH = "key_month";

    public String mMonth;
    public TextView mCurrentTime;

    public int mStaffId;
    public String mStaffName;

    private TextView orderNumView;
    private TextView orderIncomeView;

    private LinearLayout achievementLayout;
    private LayoutInflater inflater;

    AchievementLoader achievementLoader;
    String minDate = "2015-01-01";
    String currentDate;

    List<SaaSProto.StaffAchievementItemNew> achievementItems;

    private ApiCallback.ApiCallbackAdapter listener = new StaffAchievementCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_singe_achvi);
        // Order matters: initData registers the listener before readIntent starts the load task.
        // bindViews must also run before readIntent, which writes to mCurrentTime. setContentView
        // comes first because the title-bar setup calls use views bound there.
        initData();
        bindViews();
        readIntent(getIntent());
    }

    private void readIntent(Intent intent) {
        try {
            mMonth = intent.getStringExtra(KEY_MONTH);
            // Missing extras fall back to 0 for the id and null for the name; the catch only
            // resets mMonth, so values already read are kept.
            mStaffId = intent.getIntExtra("key_staff_id", 0);
            mStaffName = intent.getStringExtra("key_staff_name");
        } catch (Exception ex) {
            mMonth = "";
        }
        // A null or empty name gives the fixed achievement title; otherwise the staff name becomes
        // the title.
        if (TextUtils.isEmpty(mStaffName)) {
            setupTitle(true, R.string.mine_archivement);
        } else {
            setupTitle(true, mStaffName);
        }
        currentDate = DateFormatUtils.formatDate(System.currentTimeMillis());
        AppDataRequest.execute(new StaffAchievementLoadTask(this));
        mCurrentTime.setText(mMonth);
    }

    private void initData() {
        inflater = LayoutInflater.from(StaffSingeAchviActivity.this);

        setupLeft(false, true, 0);
        setupRight(false, false, 0);

        achievementLoader = new AchievementLoader();
        achievementLoader.addCallback(listener);
    }

    private void bindViews() {
        orderNumView = (TextView) findViewById(R.id.order_num);
        orderIncomeView = (TextView) findViewById(R.id.order_incom);
        mCurrentTime = (TextView) findViewById(R.id.current_time);

        achievementLayout = (LinearLayout) findViewById(R.id.add_achivement_layout);

    }

    /**
     * Item 0 is the summary for the header views. Each later item becomes a row.
     */
    final void renderAchievements() {
        // Cleared first so that calling this again replaces the rows instead of adding to the
        // previous ones.
        achievementLayout.removeAllViews();

        if (achievementItems != null && achievementItems.size() > 0) {
            achievementLayout.setVisibility(View.VISIBLE);
            SaaSProto.StaffAchievementItemNew summary = achievementItems.get(0);
            orderNumView.setText(String.valueOf(summary.getOrderSum()));
            orderIncomeView.setText(String.valueOf(summary.getAchievementAmount()));

            // Starts at 1 because element 0 went to the header. With 4 items, rows are built for i
            // = 1, 2, 3, and only i = 2 gets the alternate background.
            for (int i = 1; i < achievementItems.size(); i++) {

                View achievementView = inflater.inflate(R.layout.item_staff_achv_content, null);
                TextView serviceNameView = (TextView) achievementView.findViewById(R.id.service_name);
                // This local view shadows the orderNumView field and belongs to the inflated row.
                TextView orderNumView = (TextView) achievementView.findViewById(R.id.order_num);
                TextView incomeView = (TextView) achievementView.findViewById(R.id.income);

                // Even positions get the alternate background. Odd positions keep the layout's
                // default.
                if (i % 2 == 0) {    //如果是偶数就改变背景颜色
                    achievementView.setBackgroundResource(R.color.achi_conent_bg);
                }
                SaaSProto.StaffAchievementItemNew currentSummary = achievementItems.get(i);

                serviceNameView.setText(String.valueOf(currentSummary.getItemName()));
                int orderSum = currentSummary.getOrderSum();
                // String.valueOf is needed because TextView.setText(int) would treat the count as
                // a string resource id.
                orderNumView.setText(String.valueOf(orderSum));
                incomeView.setText(String.valueOf(currentSummary.getAchievementAmount()));

                // The tag holds the row's SKU type, and the row's order count is passed to
                // StaffServeTypeClickListener along with the activity.
                achievementView.setTag(currentSummary.getSkuType());
                achievementLayout.addView(achievementView);

                achievementView.setOnClickListener(new StaffServeTypeClickListener(this, orderSum));
            }

        } else {
            // On a null or empty list the row area is hidden, but the header totals keep whatever
            // text they had before.
            achievementLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addCallback made in initData.
        achievementLoader.removeCallback(listener);
    }
}
