/*
 * Shows store achievements in four swipeable tabs. readIntent picks the starting tab, setupPages
 * builds one fragment per range, and StorePagerAdapter serves them to the ViewPager, which the tab
 * strip follows. mStoreTab and mStoreVp are filled by ButterKnife.bind, so it must run after
 * setContentView and before setupPages.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.fragment.StoreAchiveFragment;
import com.rentadex.zhuazhua.fragment.StoreHistoryAchiveFragment;
import com.rentadex.zhuazhua.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends TitleBarActivity {
    public static final String KEY_ENTER_TO = "key_enter_to";

    /**
     * Index of the tab shown first; 0 when the extra is absent.
     */
    public int mEnterTo = 0;

    private StorePagerAdapter pagerAdapter;
    @Bind(R.id.store_tab)
    PagerSlidingTabStrip mStoreTab;
    @Bind(R.id.store_vp)
    ViewPager mStoreVp;

    private List<Fragment> fragments = new ArrayList<>();
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_achivement);
        ButterKnife.bind(this);
        readIntent(getIntent());
        setupTitleBar();
        setupPages();
    }



    private void readIntent(Intent intent) {
        try {
            mEnterTo = intent.getIntExtra(KEY_ENTER_TO, 0);
        } catch (Exception ex) {
            mEnterTo = 0;
        }
    }

    private void setupPages() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Each page gets its own Bundle with key_range 1 to 4. i == 3 (range 4) is the history
        // page built by StoreHistoryAchiveFragment; the other three use StoreAchiveFragment.
        for (int i = 0; i < 4; i++) {
            bundle = new Bundle();
            bundle.putInt("key_range", i + 1);
            //当是历史页面时实例化另一个类似于其他但稍有区别的页面
            if (i == 3) {
                fragments.add(StoreHistoryAchiveFragment.newInstance(bundle));
            } else {
                fragments.add(StoreAchiveFragment.newInstance(bundle));
            }
        }
        pagerAdapter = new StorePagerAdapter(getSupportFragmentManager(), fragments);
        // With four pages, a limit of 3 keeps every page alive from any position, since each other
        // page is at most three steps away.
        mStoreVp.setOffscreenPageLimit(3);//设置前三个页面预加载
        mStoreVp.setAdapter(pagerAdapter);
        mStoreTab.setViewPager(mStoreVp);
        // mEnterTo is used as a page index from 0 to 3, and the page change is animated.
        mStoreVp.setCurrentItem(mEnterTo, true);
    }

    private void setupTitleBar() {
        setupLeft(false, true, 0);
        setupRight(false, false, 0);
        setupTitle(true, R.string.store_archivement);
    }

    static class StorePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles match fragment positions one to one, and getPageTitle has no bounds check, so the
         * list must not grow past four.
         */
        public String[] titles = {"今天", "本周", "本月", "历史"};
        public List<Fragment> fragments;

        public StorePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instance from the list instead of creating a new fragment.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
