/*
 * Manages one LoadingFooter at the end of a RecyclerView whose adapter is a HeadAndFootAdapter.
 * showFooter creates that footer or updates it. getFooterState reads its state and setFooterState
 * changes it. Both of those only act once a footer exists: until then getFooterState reports
 * Normal and setFooterState does nothing, so showFooter has to add the footer first. Adapters of
 * any other type are ignored by all three methods.
 */
package com.rentadex.zhuazhua.utils;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rentadex.zhuazhua.adapter.HeadAndFootAdapter;
import com.rentadex.zhuazhua.adapter.LoadingFooter;

public class LoadingFooterUtils {

    /**
     * 显示 RecyclerView footer
     *
     * @param activity  界面或上下文
     * @param status    底部状态
     * @param listener  失败点击事件
     */
    public static void showFooter(Activity activity, RecyclerView lv, int page, LoadingFooter.State status, View.OnClickListener listener) {
        // A finishing activity is skipped, so no footer view is created for a screen that is
        // closing.
        if (activity != null && !activity.isFinishing()) {
            if (lv.getAdapter() != null && (lv.getAdapter()) instanceof HeadAndFootAdapter) {
                HeadAndFootAdapter headAndFootAdapter = (HeadAndFootAdapter) (lv.getAdapter());
                // The footer is shown or changed only once the inner adapter holds at least 20
                // items. With 12 items nothing happens at all, and an existing footer keeps its
                // old state.
                if (headAndFootAdapter.getInnerAdapter().getItemCount() >= 20) {
                    if (headAndFootAdapter.getFooterCount() > 0) {
                        // The cast assumes the adapter's footer view is a LoadingFooter. Any other
                        // view type throws ClassCastException.
                        LoadingFooter llFooter = (LoadingFooter) headAndFootAdapter.getFooterView();
                        llFooter.setState(status);
                        // The click listener is attached only for NetWorkError. Other states don't
                        // clear a listener attached earlier.
                        if (status == LoadingFooter.State.NetWorkError) {
                            llFooter.setOnClickListener(listener);
                        }
                        // The footer is the last adapter position, so scrolling there brings it
                        // into view.
                        lv.scrollToPosition(headAndFootAdapter.getItemCount() - 1);
                    } else {
                        LoadingFooter llFooter = new LoadingFooter(activity);
                        llFooter.setState(status);
                        if (status == LoadingFooter.State.NetWorkError) {
                            llFooter.setOnClickListener(listener);
                        }
                        headAndFootAdapter.addFooterView(llFooter);
                        lv.scrollToPosition(headAndFootAdapter.getItemCount() - 1);
                    }
                }

            }
        }
    }

    /**
     * @return 加载动画的状态
     */
    public static LoadingFooter.State getFooterState(RecyclerView lv) {
        RecyclerView.Adapter adapter = lv.getAdapter();
        if (adapter != null && (adapter) instanceof HeadAndFootAdapter) {
            HeadAndFootAdapter headAndFootAdapter = (HeadAndFootAdapter) (lv.getAdapter());
            if (headAndFootAdapter.getFooterCount() > 0) {
                LoadingFooter llFooter = (LoadingFooter) headAndFootAdapter.getFooterView();
                return llFooter.getState();
            }
        }
        // Normal is also what callers get when the adapter is missing or isn't a
        // HeadAndFootAdapter.
        return LoadingFooter.State.Normal;
    }

    /**
     * 设置加载动画的状态
     */
    public static void setFooterState(RecyclerView lv, LoadingFooter.State status) {
        RecyclerView.Adapter adapter = lv.getAdapter();
        if (adapter != null && (adapter) instanceof HeadAndFootAdapter) {
            HeadAndFootAdapter headAndFootAdapter = (HeadAndFootAdapter) (lv.getAdapter());
            if (headAndFootAdapter.getFooterCount() > 0) {
                LoadingFooter llFooter = (LoadingFooter) headAndFootAdapter.getFooterView();
                llFooter.setState(status);
            }
        }
    }


}
