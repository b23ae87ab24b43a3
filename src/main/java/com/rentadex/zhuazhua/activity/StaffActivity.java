/*
 * Builds one fragment per range in onCreate, shows them as tabs over a ViewPager and opens the tab
 * chosen by the entrance. Every fragment gets the same staff id, name and entrance, plus its own
 * range.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.fragment.StaffAchieveFragment;
import com.rentadex.zhuazhua.fragment.StaffAchiveFragment;
import com.rentadex.zhuazhua.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * One staff member's figures in the four tabs of the store screen: today, this week, this month
 * and the history. Extras: key_staff_id (0 or none: the signed-in staff member), key_staff_name
 * (the title; none: "my achievement") and KEY_ENTRANCE, the range 1 to 4 whose tab opens first.
 */
public class StaffActivity extends TitleBarActivity {

    PagerSlidingTabStrip mStaffTab;
    ViewPager mStaffVp;

    /**
     * The list order is the tab order: index 0 is range 1, and index 3 is the history page.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_achivement);
        mStaffTab = (PagerSlidingTabStrip) findViewById(R.id.store_tab);
        mStaffVp = (ViewPager) findViewById(R.id.store_vp);

        Intent intent = getIntent();
        // Absent means 0, which the fragments take as the signed-in staff member.
        int staffId = intent.getIntExtra("key_staff_id", 0);
        String staffName = intent.getStringExtra("key_staff_name");
        int entrance = intent.getIntExtra("KEY_ENTRANCE", 0);

        setupLeft(false, true, 0);
        setupRight(false, false, 0);
        if (TextUtils.isEmpty(staffName)) {
            setupTitle(true, R.string.mine_archivement);
        } else {
            setupTitle(true, staffName);
        }

        // KEY_RANGES 1 to 3 are today, this week and this month; 4 is the history page.
        for (int range = 1; range <= 4; range++) {
            // A new Bundle for each fragment, so the fragments do not share arguments.
            Bundle args = new Bundle();
            args.putInt("key_staff_id", staffId);
            args.putString("key_staff_name", staffName);
            args.putInt("KEY_ENTRANCE", entrance);
            args.putInt("KEY_RANGES", range);
            if (range == 4) {
                // The history page uses a different fragment class from the three period tabs.
                fragments.add(StaffAchiveFragment.newInstance(args));
            } else {
                fragments.add(StaffAchieveFragment.newInstance(args));
            }
        }
        // A limit of 3 around the current page keeps all four pages alive while the user switches
        // tabs.
        mStaffVp.setOffscreenPageLimit(3);
        // Reuses the store screen's pager adapter with this screen's fragment list.
        mStaffVp.setAdapter(new StoreActivity.StorePagerAdapter(getSupportFragmentManager(), fragments));
        mStaffTab.setViewPager(mStaffVp);
        // Other entrance values (the profile menu) open the first tab.
        if (entrance >= 1 && entrance <= 4) {
            // Example: entrance 4 selects index 3, the history tab; entrance 0 leaves the pager on
            // index 0.
            mStaffVp.setCurrentItem(entrance - 1);
        }
    }
}
