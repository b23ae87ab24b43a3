/*
 * Base for the app's fragments. It caches one inflated root view per instance and returns it from
 * every onCreateView, logs lifecycle steps under the tag from getFragmentName, and reports start
 * and stop to StatService with the concrete class name. The host activity is captured in onAttach
 * and used by runOnUi and the stat calls. Subclasses supply the layout id and tag, and may
 * override the no-op hooks for loading, visibility and the title bar buttons.
 */
package com.rentadex.zhuazhua.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.stat.StatService;

/**
 * fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach by a cast, so the host must be a FragmentActivity; it is null before attach.
     */
    protected FragmentActivity activity;
    protected View rootView;

    public abstract int getLayoutId();

    public abstract String getFragmentName();

    @Override
    public void onResume() {
        super.onResume();
        Log.d(getFragmentName(), "--> onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(getFragmentName(), "--> onStart");
        StatService.trackCustomEvent(activity, "fragment start", this.getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        StatService.trackCustomEvent(activity, "fragment stop", this.getClass().getName());
        Log.d(getFragmentName(), "--> onStop");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
        Log.d(getFragmentName(), "--> onAttach");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(getFragmentName(), "--> onCreateView");
        // inflateRoot returns the cached view when one exists, so a recreated view is the same
        // View object, which may still sit in the container it was first added to.
        View view = inflateRoot(inflater);
        // 根视图会被复用，先从旧的父容器中移除
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs after the detach step, for both a fresh root and a reused one.
        onInflateExtra(inflater);
        return view;
    }

    /**
     * 根视图创建后调用，子类可在此做额外的初始化
     *
     * @param inflater
     */
    protected void onInflateExtra(LayoutInflater inflater) {

    }

    protected View inflateRoot(LayoutInflater inflater) {
        if (rootView == null) {
            // Inflated with no parent, so the layout root's own layout params are not applied;
            // later calls skip inflation while rootView is set.
            rootView = inflater.inflate(getLayoutId(), null);
        }

        return rootView;
    }

    /**
     * 在主线程中执行
     */
    public void runOnUi(Runnable ui) {
        // Needs onAttach to have run, since activity is only set there.
        activity.runOnUiThread(ui);
    }

    public void loadData() {
    }

    public int getMenuResId() {
        return 0;
    }

    public int getBgResId() {
        return 0;
    }

    public int getAnimResId() {
        return 0;
    }

    public void onHidden() {
    }

    public void onVisible() {
    }

    /**
     * Title bar hooks: TitleBarActivity hands its title buttons to the fragment it shows. By
     * default a fragment does nothing and names no resource (0).
     */
    public void onLeftButtonClick() {
    }

    public void onRightButtonClick() {
    }

    public void onSearchButtonClick() {
    }

    public int getLeftButtonResource() {
        return 0;
    }

    public int getRightButtonResource() {
        return 0;
    }

    public int getTitleResource() {
        return 0;
    }

}
