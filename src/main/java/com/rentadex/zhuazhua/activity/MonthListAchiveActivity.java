/*
 * Shows a month-by-month achievement table for either a store or a staff member. onCreate parses a
 * protobuf reply passed as bytes in the Intent, sets the title, finds the views and builds the
 * rows, in that order. The data loading decides achivType, which the title and the row code read
 * afterwards, and the title step creates mInflater, which the row code uses. Each table starts
 * with a header row and then adds one clickable row per month. The click listeners get the row
 * index and the month text.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.widget.CommonListEmptyView;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

/**
 * 月列表页
 */
public class MonthListAchiveActivity extends TitleBarActivity {

    public static final String KEY_DATA_MINE = "key_data_mine";
    public static final String KEY_DATA_STORE = "key_data_store";
    /**
     * Chooses which of the two data extras is read; a missing value is treated as TYPE_STORE.
     */
    public static final String KEY_ACHIV_TYPE = "key_achiv_type";
    public static final int TYPE_MINE = 1;
    public static final int TYPE_STORE = 2;
    /**
     * Hold the raw extras, which are parsed into the builders below; for each screen only the pair
     * that matches achivType is filled.
     */
    public byte[] mStoreByte;
    public byte[] mStaffbyte;
    public LinearLayout mAchiveLL;
    public LayoutInflater mInflater;
    private int achivType;
    public SaaSInterfaceProto.StoreAchievementRsp.Builder mStorebuilder;
    public SaaSInterfaceProto.StaffAchievementRsp.Builder mStaffbuilder;
    public List<SaaSProto.StaffGroupAchievement> mStaffGroupList;
    public List<SaaSProto.StoreGroupAchievement> mStoreGroupList;
    public CommonListEmptyView mEmptyView;
    /**
     * Read only for TYPE_MINE, from "key_staff_id" with a default of 0 and from "key_staff_name".
     */
    int mStaffId;
    String mStaffName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_each_achive);
        // Must run before setupAchiveTitle and renderAchiveList, because both read the achivType
        // set here.
        loadAchiveData(getIntent());
        setupAchiveTitle();
        bindViews();
        renderAchiveList();
    }

    private void loadAchiveData(Intent intent) {
        try {
            achivType = intent.getIntExtra(KEY_ACHIV_TYPE, TYPE_STORE);
            if (achivType == TYPE_STORE) {
                mStoreByte = intent.getByteArrayExtra(KEY_DATA_STORE);
                mStorebuilder = SaaSInterfaceProto.StoreAchievementRsp.newBuilder();
                // If parsing throws, the catch below logs the error and the group list stays null,
                // so the table is left empty.
                mStorebuilder.mergeFrom(mStoreByte);
                mStoreGroupList = mStorebuilder.getStoreGroupList();
            } else if (achivType == TYPE_MINE) {
                mStaffId = intent.getIntExtra("key_staff_id", 0);
                mStaffName = intent.getStringExtra("key_staff_name");
                mStaffbyte = intent.getByteArrayExtra(KEY_DATA_MINE);
                mStaffbuilder = SaaSInterfaceProto.StaffAchievementRsp.newBuilder();
                mStaffbuilder.mergeFrom(mStaffbyte);
                mStaffGroupList = mStaffbuilder.getStaffGroupList();
            }
        } catch (Exception e) {
            // Log.d rejects a null message, so never pass one
            Log.d("MonthListAchiveActivity", String.valueOf(e.getMessage()));
        }
    }

    private void setupAchiveTitle() {
        // The inflater is created here, so this method must run before renderAchiveList.
        mInflater = LayoutInflater.from(this);
        setupLeft(false, true, 0);
        setupRight(false, false, 0);
        if (achivType == TYPE_STORE)
            setupTitle(true, R.string.store_archivement);
        else if (achivType == TYPE_MINE)
            setupTitle(true, R.string.mine_archivement);
    }

    private void bindViews() {
        mAchiveLL = (LinearLayout) findViewById(R.id.each_achive_ll);
        mEmptyView = (CommonListEmptyView) findViewById(R.id.empty_view);
        mEmptyView.setVisibility(View.GONE);
    }

    // 第 -1 行为表头，其余每行对应一个月
    private void renderAchiveList() {
        // Clears earlier rows first, so calling this again rebuilds the table instead of adding a
        // copy.
        mAchiveLL.removeAllViews();
        if (achivType == TYPE_STORE) {
            if (mStoreGroupList != null && mStoreGroupList.size() > 0) {
                int groupSize = mStoreGroupList.size();
                // Starting at -1 adds one header row first, so 3 months give 4 rows; an empty or
                // null list adds no rows at all.
                for (int i = -1; i < groupSize; i++) {
                    View convertView = mInflater.inflate(R.layout.item_store_achi_head, null);
                    RelativeLayout root = (RelativeLayout) convertView.findViewById(R.id.root);
                    TextView monthTv = (TextView) convertView.findViewById(R.id.tv1);
                    TextView addNumTv = (TextView) convertView.findViewById(R.id.tv2);
                    TextView priceTv = (TextView) convertView.findViewById(R.id.tv3);
                    TextView incomeTv = (TextView) convertView.findViewById(R.id.tv4);
                    if (i == -1) {
                        // The store header only sets the month column; the other header cells keep
                        // the text the layout gives them.
                        monthTv.setText("月份");
                    } else {
                        // Rows alternate colour by month index: 0 is white, 1 uses the content
                        // background, 2 is white again.
                        if (i % 2 == 0) {
                            root.setBackgroundColor(getResources().getColor(R.color.white_color));
                        } else {
                            root.setBackgroundColor(getResources().getColor(R.color.achi_conent_bg));
                        }
                        monthTv.setTextColor(getResources().getColor(R.color.colorC2));
                        addNumTv.setTextColor(getResources().getColor(R.color.colorC2));
                        priceTv.setTextColor(getResources().getColor(R.color.colorC2));
                        incomeTv.setTextColor(getResources().getColor(R.color.md_red));
                        SaaSProto.StoreGroupAchievement info = mStoreGroupList.get(i);
                        String date = info.getMonth();
                        monthTv.setText(date);
                        addNumTv.setText(info.getRealAmount());
                        priceTv.setText(info.getSpecialAmount());
                        incomeTv.setText(info.getRevenueAmount());
                        // The listener gets the list index and the month string of this row; the
                        // header row has no listener.
                        root.setOnClickListener(new MonthStoreClickListener(this, i, date));
                    }
                    mAchiveLL.addView(convertView);
                }
            }
        } else if (achivType == TYPE_MINE) {
            if (mStaffGroupList != null && mStaffGroupList.size() > 0) {
                int groupSize = mStaffGroupList.size();
                for (int i = -1; i < groupSize; i++) {
                    View convertView = mInflater.inflate(R.layout.item_staff_achv_content, null);
                    LinearLayout root = (LinearLayout) convertView.findViewById(R.id.root);
                    TextView monthTv = (TextView) convertView.findViewById(R.id.service_name);
                    TextView addNumTv = (TextView) convertView.findViewById(R.id.order_num);
                    TextView priceTv = (TextView) convertView.findViewById(R.id.income);

                    if (i == -1) {
                        // Unlike the store table, the staff header sets its own green background
                        // and all three column titles in code.
                        root.setBackgroundColor(getResources().getColor(R.color.md_green));
                        monthTv.setText("月份");
                        monthTv.setTextColor(getResources().getColor(R.color.white_color));
                        addNumTv.setText("完成订单数");
                        addNumTv.setTextColor(getResources().getColor(R.color.white_color));
                        priceTv.setText("业绩");
                        priceTv.setTextColor(getResources().getColor(R.color.white_color));
                    } else {
                        SaaSProto.StaffGroupAchievement info = mStaffGroupList.get(i);
                        String date = info.getMonth();
                        monthTv.setText(date);
                        addNumTv.setText(String.valueOf(info.getServiceOrderSum()));
                        priceTv.setText(info.getActualAmount());
                        // Same as the store table: the index and month go to the listener, and
                        // only month rows can be clicked.
                        root.setOnClickListener(new MonthStaffClickListener(this, i, date));
                    }
                    mAchiveLL.addView(convertView);
                }
            }
        }
    }
}
