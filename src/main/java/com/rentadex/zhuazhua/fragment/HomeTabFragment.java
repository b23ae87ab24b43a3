/*
 * Subclasses report a fixed number, so tabs can be told apart by page type rather than by class.
 */
package com.rentadex.zhuazhua.fragment;

/**
 * Base of the home tabs hosted by HomeTabActivity. Each tab names its page type: 0 orders,
 * 1 profile, 2 web index.
 */
public abstract class HomeTabFragment extends BaseFragment {

    public abstract int getPageType();
}
