/*
 * Shows time settings in one tab per service date. In onCreate it reads the spend time and a
 * server id from the intent and asks an AchievementLoader for the time settings, with a
 * TimeSettingCallback registered to receive the reply. initTimeAdapter turns settingGroups into
 * tab titles and into YuyueTimeFragment pages, giving each page its date, index and spend time
 * through a Bundle, and links the TabLayout to the ViewPager. A failed load shows a toast with the
 * network error text.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.fragment.YuyueTimeFragment;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.util.ArrayList;
import java.util.List;

public class YuYueTimeActivity extends TitleBarActivity {

    private TimeTabPagerAdapter pagerAdapter;

    @Bind(R.id.time_tab)
    TabLayout mTb;
    @Bind(R.id.time_vp)
    ViewPager mVp;
    @Bind(R.id.stick_nav)
    LinearLayout mStickNav;


    /**
     * Passed unchanged to every page fragment under KEY_SPEND_TIME; it is 0 when the extra is
     * missing.
     */
    public int mSpendTime;
    /**
     * Read from the key_server_id extra, 0 if absent, and sent as the second argument of
     * loadTimeSettings.
     */
    public int mServerId;

    protected com.rentadex.zhuazhua.engine.AchievementLoader timePresenter;
    protected com.rentadex.zhuazhua.engine.ApiCallback timeCallback;


    /**
     * No pages show until this list is non-empty and initTimeAdapter has been called.
     */
    protected List<SaaSProto.StoreReserveSettingGroup> settingGroups;
    /**
     * Bundle keys shared with the page fragments; KEY_SPEND_TIME also names the intent extra read
     * here.
     */
    public static final String KEY_TIME_DATA = "key_time_data";
    public static final String KEY_TIME_POSI = "key_time_posi";
    public static final String KEY_SERVER_DATA = "key_server_data";
    public static final String KEY_SPEND_TIME = "key_spend_time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yu_yue_time);
        ButterKnife.bind(this);

        setupTitle(true, R.string.vip_yuyue_time);
        setupLeft(false, true, 0);

        timePresenter = new com.rentadex.zhuazhua.engine.AchievementLoader();
        timeCallback = new TimeSettingCallback();
        // The callback is added before loadFromIntent sends the request.
        timePresenter.addCallback(timeCallback);

        try {
            loadFromIntent(getIntent());
        } catch (Exception e) {

        }
    }

    private void loadFromIntent(Intent intent) {

        mSpendTime = intent.getIntExtra(KEY_SPEND_TIME, 0);
        mServerId = intent.getIntExtra("key_server_id", 0);

        // From this screen the first argument is always 0L.
        timePresenter.loadTimeSettings(0L, mServerId);

    }

    public void initTimeAdapter() {
        // A null or empty list leaves the pager without an adapter.
        if (settingGroups != null && settingGroups.size() > 0) {
            ArrayList<String> titles = new ArrayList<>();
            for (int i = 0; i < settingGroups.size(); i++) {
                long date = settingGroups.get(i).getServiceDate();
                String day = DateFormatUtils.getChineseWeekday(date);
                String dayLabel = DateFormatUtils.getRelativeDayLabel(date);
                StringBuilder sb = new StringBuilder();
                // Each title is a small piece of HTML: the relative day label, a line break, then
                // the weekday. getPageTitle renders it with Html.fromHtml, so each tab shows two
                // lines.
                sb.append(dayLabel).append("<br/>").append(day);
                titles.add(sb.toString());
            }

            ArrayList<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < settingGroups.size(); i++) {
                long timedata = settingGroups.get(i).getServiceDate();
                Bundle args = new Bundle();
                // Every page receives the same mTimeBytes array. When it is null, the key is left
                // out.
                if (mTimeBytes != null) {
                    args.putByteArray(KEY_TIME_DATA, mTimeBytes);
                }
                args.putLong(KEY_SERVER_DATA, timedata);
                // Each page gets the index of its own tab.
                args.putInt(KEY_TIME_POSI, i);
                args.putInt(KEY_SPEND_TIME, mSpendTime);
                fragments.add(YuyueTimeFragment.newInstance(args));
            }

            pagerAdapter = new TimeTabPagerAdapter(getSupportFragmentManager(), fragments, titles);
            mVp.setAdapter(pagerAdapter);
            // setupWithViewPager builds the tabs from the adapter titles, and
            // setTabsFromPagerAdapter then builds them again from the same adapter.
            mTb.setupWithViewPager(mVp);
            mTb.setTabsFromPagerAdapter(pagerAdapter);
        }

    }

    public byte[] mTimeBytes;

    /**
     * Receives the time-setting-list reply. On success it dispatches the item through a
     * ResponseDispatcher to a TimeSettingListCallback built around this callback. On failure it
     * shows a short toast.
     */
    class TimeSettingCallback extends com.rentadex.zhuazhua.engine.ApiCallback.ApiCallbackAdapter {
        // lets the response callbacks reach the activity
        final YuYueTimeActivity activity = YuYueTimeActivity.this;

        @Override
        public void onTimeSettingListSuccess(InterfaceProto.ResponseItem item) {
            super.onTimeSettingListSuccess(item);
            new com.rentadex.zhuazhua.engine.ResponseDispatcher(new TimeSettingListCallback(this))
                    .dispatch(item);
        }

        @Override
        public void onTimeSettingListFail(int errorCode) {
            super.onTimeSettingListFail(errorCode);

            String msg = com.rentadex.zhuazhua.engine.ErrorMessages.getNetworkErrorMessage(
                    YuYueTimeActivity.this, errorCode);
            ToastHelper.makeText(YuYueTimeActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so it keeps no reference to the activity. fragments and titles are parallel lists
     * with one entry per service date.
     */
    static class TimeTabPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> fragments;

        ArrayList<String> titles;

        public TimeTabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments,
                                   ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Html.fromHtml(titles.get(position));
        }
    }

}
