/*
 * Shows store capacity as one tab page per service date. The constructor creates the settings
 * listener, and onCreate registers it on a new AchievementLoader and starts a load with both
 * arguments 0. onTimeSettingsLoaded rebuilds the fragment list and a fresh pager adapter, then
 * links the tab strip to the pager. refresh reloads with a chosen time. The title bar's right
 * button opens the operating-time settings screen.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.fragment.CapacityFragment;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CapacityActivity extends TitleBarActivity {
    @Bind(R.id.tab_tab) TabLayout mTab;
    @Bind(R.id.vp) ViewPager mVp;

    private List<Fragment> fragments = new ArrayList<>();
    private TimePagerAdapter pagerAdapter;
    private ApiCallback.ApiCallbackAdapter settingsListener;

    AchievementLoader capacityManager;

    public CapacityActivity() {
        super();
        // The listener is created in the constructor so it already exists when onCreate adds it to
        // the loader.
        settingsListener = new CapacityTimeListener(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacity);
        ButterKnife.bind(this);

        initViews();

        capacityManager = new AchievementLoader();
        capacityManager.addCallback(settingsListener);
        capacityManager.loadTimeSettings(0L, 0L);

        initTabs();
        initListeners();
    }

    protected void initViews() {
        setupLeft(false, true, 0);
        setupTitle(true, R.string.capacity);
        setupRight(false, true, R.string.work_time);
    }

    @Override public void onRightButtonClick() {
        super.onRightButtonClick();

        startActivity(new Intent(this, OperatingtimesettingActivity.class));
    }

    private void initTabs() {
    }

    private void initListeners() {
    }

    /**
     * Rebuilds one page per service date of the loaded time settings.
     */
    final void onTimeSettingsLoaded(SaaSInterfaceProto.TimeSettingListRsp rsp) {
        List<Long> times = new ArrayList<>();

        if (fragments != null) {
            // Clearing the shared list first means each load replaces the pages instead of
            // appending to them.
            fragments.clear();
        }

        for (SaaSProto.StoreReserveSettingGroup setting : rsp.getTimeSettingGroupListList()) {
            times.add(setting.getServiceDate());
            setting.getTimeSettingListList();
            Bundle bundle = new Bundle();
            // Each page receives its service date under the bundle key "KEY", and times collects
            // the same dates in the same order for the tab titles.
            bundle.putLong("KEY", setting.getServiceDate());

            fragments.add(CapacityFragment.newInstance(bundle));
        }

        // A new adapter is built on every load, wrapping the same fragments list object that was
        // just refilled.
        pagerAdapter = new TimePagerAdapter(getSupportFragmentManager(), fragments, times);

        mVp.setAdapter(pagerAdapter);
        mTab.setupWithViewPager(mVp);
    }

    public void refresh(long capacityTime) {
        capacityManager.loadTimeSettings(capacityTime, 0);
    }

    class TimePagerAdapter extends FragmentStatePagerAdapter {
        public List<String> tabTitles = Arrays.asList("今天", "明天", "后天", "大后天");
        public List<Fragment> pages;

        public TimePagerAdapter(FragmentManager fm, List<Fragment> pages, List<Long> times) {
            super(fm);
            this.pages = pages;
            this.tabTitles = new ArrayList<>();

            // Each title is the relative-day label, an HTML line break and the weekday name.
            // getPageTitle renders it through Html.fromHtml, so it shows on two lines.
            for (Long time : times) {
                String weekday = DateFormatUtils.getChineseWeekday(time);
                String relevantDay = DateFormatUtils.getRelativeDayLabel(time.longValue());

                tabTitles.add(new StringBuilder().append(relevantDay)
                        .append("<br/>")
                        .append(weekday)
                        .toString());
            }
        }

        @Override public Fragment getItem(int position) {
            return pages.get(position);
        }

        /**
         * Returning POSITION_NONE makes the pager treat every existing page as gone when the data
         * changes, so pages are recreated rather than reused at their old positions.
         */
        @Override public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override public int getCount() {
            // A null or empty page list gives a count of 0.
            return (pages != null && pages.size() > 0) ? pages.size() : 0;
        }

        @Override public CharSequence getPageTitle(int position) {
            return Html.fromHtml(tabTitles.get(position));
        }
    }
}
