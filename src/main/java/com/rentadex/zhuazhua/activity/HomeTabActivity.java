package com.rentadex.zhuazhua.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.fragment.BaseFragment;
import com.rentadex.zhuazhua.fragment.HomeTabFragment;
import com.rentadex.zhuazhua.fragment.HomeOrderFragment;
import com.rentadex.zhuazhua.fragment.HomeProfileFragment;
import com.rentadex.zhuazhua.fragment.IndexFragment;

/**
 * The home screen after login: three tabs, indexed by page type (0 orders, 1 profile, 2 web
 * index). Extra "tab_idx" picks the first one shown. The title bar's buttons and Back go to the
 * shown tab.
 */
public class HomeTabActivity extends TitleBarActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] TAB_BUTTONS = {R.id.home_tab_order, R.id.home_tab_profile, R.id.home_tab_index};

    private final HomeTabFragment[] tabs = new HomeTabFragment[TAB_BUTTONS.length];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tab);
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (HomeTabFragment) fragmentManager.findFragmentByTag(tabTag(i));
        }
        RadioGroup tabBar = (RadioGroup) findViewById(R.id.home_tab_bar);
        tabBar.setOnCheckedChangeListener(this);
        tabBar.check(TAB_BUTTONS[getIntent().getIntExtra("tab_idx", 0)]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            if (TAB_BUTTONS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (HomeTabFragment tab : tabs) {
            if (tab != null && tab != tabs[index]) {
                transaction.hide(tab);
            }
        }
        boolean added = tabs[index] == null;
        if (added) {
            tabs[index] = createTab(index);
            transaction.add(R.id.home_tab_content, tabs[index], tabTag(index));
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
        currentTab = index;
        if (added) {
            // A newly added tab is told it is visible (as show() tells a hidden one), so it sets up
            // the title bar the previous tab left.
            getWindow().getDecorView().post(new HiddenChangeRunnable(this, tabs[index]));
        }
    }

    private HomeTabFragment createTab(int pageType) {
        switch (pageType) {
            case 1:
                return new HomeProfileFragment();
            case 2:
                return new IndexFragment();
            default:
                return new HomeOrderFragment();
        }
    }

    private static String tabTag(int index) {
        return "home_tab_" + index;
    }

    @Override
    protected BaseFragment getCurrentFrame() {
        return currentTab < 0 ? null : tabs[currentTab];
    }

    @Override
    public void onBackPressed() {
        BaseFragment frame = getCurrentFrame();
        if (frame instanceof IndexFragment) {
            ((IndexFragment) frame).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
