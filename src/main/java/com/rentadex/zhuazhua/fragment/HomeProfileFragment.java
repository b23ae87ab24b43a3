/*
 * Profile tab: a pull-to-zoom header with the user's role-prefixed name and the store name, above
 * a column of menu rows, a logout row and a version row. The fragment is the TableDataSource for
 * ProfileMenuAdapter and answers three sections: section 0 from menuItems, section 1 the logout
 * row and section 2 the version row. onCreate picks menuItems by role, five entries for managers
 * and two otherwise. onViewCreated sizes the header and calls buildHeaderAndContent, which adds
 * every adapter view straight into a LinearLayout and attaches a ProfileLayoutChangeListener to
 * it.
 */
package com.rentadex.zhuazhua.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.activity.CapacityActivity;
import com.rentadex.zhuazhua.activity.CustomerManagerActivity;
import com.rentadex.zhuazhua.activity.OrderHistoryActivity;
import com.rentadex.zhuazhua.activity.StaffActivity;
import com.rentadex.zhuazhua.activity.StoreActivity;
import com.rentadex.zhuazhua.activity.TitleBarActivity;
import com.rentadex.zhuazhua.adapter.ProfileMenuAdapter;
import com.rentadex.zhuazhua.adapter.ProfileRow;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.data.TableDataSource;
import com.rentadex.zhuazhua.utils.AppUtils;
import com.rentadex.zhuazhua.widget.OpenTextView;

import java.util.Arrays;
import java.util.List;

public class HomeProfileFragment extends HomeTabFragment implements TableDataSource {

    /**
     * True for managers; picks the menu and the role prefix placed before the name in the header.
     */
    public boolean isOwner;

    /**
     * Set in onAttach from the application context, before onCreate and onViewCreated need it.
     */
    private LayoutInflater inflater;

    public String ownerName;

    private String storeName;

    private ProfileMenuAdapter menuAdapter;

    /**
     * Also read by ProfileLayoutRunnable, which compares its bottom edge with an offset.
     */
    PullToZoomScrollViewEx scrollView;

    View.OnLayoutChangeListener layoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is given this fragment, which implements TableDataSource.
        menuAdapter = new ProfileMenuAdapter(this);
        ownerName = AccountManager.getInstance().getStaffName();
        storeName = AccountManager.getInstance().getStoreName();
        isOwner = AccountManager.getInstance().isManager();
        // The padding arrays are already set here because field initializers run before onCreate;
        // both branches replace the field's default list.
        if (isOwner) {
            // Manager menu, five rows in this order; the null padding on the third row keeps the
            // row layout's own padding.
            menuItems = Arrays.asList(
                    new ItemStruct(R.drawable.ic_schedule_manage, "&#xe60e;", "#ffce37", "店铺日程管理",
                            CapacityActivity.class, contentPadding),
                    new ItemStruct(R.drawable.ic_store_achievement, "&#xe614;", "#ac24f0", "店铺业绩",
                            StoreActivity.class, incomePadding),
                    new ItemStruct(R.drawable.ic_mine_achievement, "&#xe605;", "#24b0ef", "我的业绩",
                            StaffActivity.class, null),
                    new ItemStruct(R.drawable.ic_customer_manage, "&#xe60b;", "#ed838d", "客户管理",
                            CustomerManagerActivity.class, incomePadding),
                    new ItemStruct(R.drawable.ic_history_order, "&#xe60d;", "#ffce37", "历史订单",
                            OrderHistoryActivity.class, bottomPadding)
            );
        } else {
            // Other staff get only the StaffActivity and OrderHistoryActivity rows, so the first
            // of them takes contentPadding.
            menuItems = Arrays.asList(
                    new ItemStruct(R.drawable.ic_mine_achievement, "&#xe605;", "#24b0ef", "我的业绩",
                            StaffActivity.class, contentPadding),
                    new ItemStruct(R.drawable.ic_history_order, "&#xe60d;", "#ffce37", "历史订单",
                            OrderHistoryActivity.class, bottomPadding)
            );
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitleBar();
        scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.pzlv);
        scrollView.setZoomEnabled(false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Without an activity the metrics stay zero, and the header gets a width of 0.
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // The header is as wide as the screen and px_to_dip_345 tall.
        int headerHeight = activity.getResources().getDimensionPixelSize(R.dimen.px_to_dip_345);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth, headerHeight);
        scrollView.setHeaderLayoutParams(headerParams);
        // Runs after the header size is set, and needs the inflater from onAttach.
        buildHeaderAndContent();
    }

    private void buildHeaderAndContent() {
        // All three views are inflated without a parent and handed to the scroll view.
        View headerView = inflater.inflate(R.layout.profile_head_view, null, false);
        View zoomView = inflater.inflate(R.layout.list_head_zoom_view, null, false);
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.profile_content_view, null, false);
        scrollView.setHeaderView(headerView);
        scrollView.setZoomView(zoomView);
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_user_name);
        TextView tvStoreName = (TextView) headerView.findViewById(R.id.tv_store_name);
        // The header name gets one role prefix for managers and another for other staff.
        if (isOwner) {
            tvName.setText("店长-" + ownerName);
        } else {
            tvName.setText("宠物师-" + ownerName);
        }
        tvStoreName.setText(storeName);
        // Every row the adapter reports is built once and added to the LinearLayout, so rows are
        // not recycled; convertView and parent are passed as null.
        for (int i = 0; i < menuAdapter.getCount(); i++) {
            contentView.addView(menuAdapter.getView(i, null, null));
        }
        scrollView.setScrollContentView(contentView);
        // Kept in layoutListener so ProfileLayoutRunnable can later remove this same instance from
        // the content layout.
        layoutListener = new ProfileLayoutChangeListener(this, contentView);
        contentView.addOnLayoutChangeListener(layoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so the inflater is ready for buildHeaderAndContent and
        // cellForRowAtIndexPath.
        this.inflater = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public int getPageType() {
        // 1 here and 0 in HomeOrderFragment.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_profile_new;
    }

    @Override
    public String getFragmentName() {
        return HomeProfileFragment.class.getSimpleName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, putting back this tab's title bar settings after
        // HomeOrderFragment changed them.
        updateTitleBar();
    }

    protected void updateTitleBar() {
        TitleBarActivity titleBarActivity = (TitleBarActivity) activity;
        titleBarActivity.setupLeft(false, false, R.string.titlebar_edit_text);
        titleBarActivity.setupRight(false, false, R.string.titlebar_setting_icon);
        // The title comes from null_string instead of the store name that HomeOrderFragment shows.
        titleBarActivity.setupTitle(true, R.string.null_string);
    }

    @Override
    public int numberOfSectionsInTableView() {
        return 3;
    }

    /**
     * Padding specs hold four entries for left, top, right and bottom, each a dimension resource
     * id or 0 for none; they are declared before menuItems so they are set when its initializer
     * runs.
     */
    private int[] contentPadding = new int[]{0, R.dimen.px_to_dip_40, 0, 0};

    private int[] incomePadding = new int[]{0, R.dimen.px_to_dip_20, 0, 0};

    private int[] bottomPadding = new int[]{0, 0, 0, R.dimen.px_to_dip_30};

    /**
     * Default list, replaced in onCreate for both roles before any view is built.
     */
    private List<ItemStruct> menuItems = Arrays.asList(
            new ItemStruct(R.drawable.ic_schedule_manage, "&#xe60e;", "#ffce37", "店铺日程管理",
                    CapacityActivity.class, contentPadding),
            new ItemStruct(R.drawable.ic_store_achievement, "&#xe614;", "#ac24f0", "店铺业绩",
                    StaffActivity.class, incomePadding),
            new ItemStruct(R.drawable.ic_mine_achievement, "&#xe605;", "#24b0ef", "我的业绩",
                    StaffActivity.class, null),
            new ItemStruct(R.drawable.ic_customer_manage, "&#xe60b;", "#ed838d", "客户管理",
                    CustomerManagerActivity.class, incomePadding),
            new ItemStruct(R.drawable.ic_history_order, "&#xe60d;", "#ffce37", "历史订单",
                    OrderHistoryActivity.class, incomePadding)
    );

    @Override
    public int numberOfRowsInSection(int section) {
        // Unknown sections get 0 rows; for a non-manager the three sections hold 2, 1 and 1 rows,
        // 4 in all.
        int rows = 0;
        switch (section) {
            case 0:
                rows = menuItems.size();
                break;
            case 1:
                rows = 1;
                break;
            case 2:
                rows = 1;
                break;
            default:
                break;
        }
        return rows;
    }

    @Override
    public View cellForRowAtIndexPath(ProfileRow indexPath, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh view is inflated on each call; an unknown section
        // returns null.
        View contentView = null;
        switch (indexPath.getSection()) {
            case 0:
                contentView = inflater.inflate(R.layout.item_profile_piece, null);
                // getRow indexes menuItems directly, so it must stay below menuItems.size().
                bindMenuItem(contentView, menuItems.get(indexPath.getRow()));
                break;
            case 1:
                contentView = inflater.inflate(R.layout.item_logout, null);
                RelativeLayout rlOut = (RelativeLayout) contentView.findViewById(R.id.rl_out);
                rlOut.setOnClickListener(new LogoutClickListener(this));
                break;
            case 2:
                contentView = inflater.inflate(R.layout.item_version, null);
                TextView tvVersion = (TextView) contentView.findViewById(R.id.tv_version);
                tvVersion.setText("版本号:" + AppUtils.AppInfo.getVersionName(activity));
                break;
            default:
                break;
        }

        return contentView;
    }

    public void bindMenuItem(View root, ItemStruct item) {
        int[] paddingArgs = item.paddingArgs;
        // A null spec, as on the third manager row, keeps the padding from item_profile_piece.
        if (paddingArgs != null) {
            // 0 means no padding on that side; any other value is looked up as a dimension
            // resource, so contentPadding gives only a top padding of px_to_dip_40 in pixels.
            int left = (paddingArgs[0] == 0 ? 0 : (getResources().getDimensionPixelOffset(paddingArgs[0])));
            int top = (paddingArgs[1] == 0 ? 0 : (getResources().getDimensionPixelOffset(paddingArgs[1])));
            int right = (paddingArgs[2] == 0 ? 0 : (getResources().getDimensionPixelOffset(paddingArgs[2])));
            int bottom = (paddingArgs[3] == 0 ? 0 : (getResources().getDimensionPixelOffset(paddingArgs[3])));
            root.setPadding(left, top, right, bottom);
        }
        OpenTextView tvIcon = (OpenTextView) root.findViewById(R.id.itv_icon);
        TextView tvName = (TextView) root.findViewById(R.id.tv_txt);
        tvIcon.setBackgroundDrawable(getResources().getDrawable(item.iconRes));
        // iconColor must be a colour string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        tvIcon.setTextColor(Color.parseColor(item.iconColor));
        tvName.setText(item.title);
        RelativeLayout rlContent = (RelativeLayout) root.findViewById(R.id.rl_contnet);
        // Each row's click goes to EntryClickListener together with its ItemStruct.
        rlContent.setOnClickListener(new EntryClickListener(this, item));
    }

    /**
     * One menu row: background drawable, icon text, icon colour string, title, the activity class
     * the row is tied to, and an optional four-entry padding spec.
     */
    class ItemStruct {
        int[] paddingArgs;

        int iconRes;

        String icon;

        String iconColor;

        String title;

        Class targetActivity;

        public ItemStruct(int iconRes, String icon, String iconColor, String title, Class targetActivity, int[] paddingArgs) {
            this.iconRes = iconRes;
            this.icon = icon;
            this.iconColor = iconColor;
            this.title = title;
            this.targetActivity = targetActivity;
            this.paddingArgs = paddingArgs;
        }

        @Override
        public String toString() {
            // Lists every field except iconRes.
            return "ItemStruct{" +
                    "icon='" + icon + '\'' +
                    ", iconColor='" + iconColor + '\'' +
                    ", name='" + title + '\'' +
                    ", activity=" + targetActivity +
                    ", paddingArgs=" + Arrays.toString(paddingArgs) +
                    '}';
        }
    }
}
