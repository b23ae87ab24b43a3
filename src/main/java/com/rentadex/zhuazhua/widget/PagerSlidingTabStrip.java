/*
 * tabsContainer holds one TextView per adapter page, and child index equals page index. The
 * pager's scroll callbacks keep currentPosition and currentOffset up to date. onDraw uses those
 * two values to place the indicator line, blending between two tabs while a scroll is under way.
 * Tab colours follow the pager's current item: green for the selected tab, grey for the rest. The
 * adapter has to be set on the pager before setViewPager is called, because the tabs are built
 * from it then.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;

/**
 * A row of tabs over a ViewPager: one tab per page, titled by the adapter's getPageTitle, sharing
 * the width, with a line under the tab of the page shown. Tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * 3dp converted to pixels once, for the current display density.
     */
    private final int indicatorHeight;
    private ViewPager pager;
    /**
     * This is the page whose tab the line starts from, which is the left page of the pair while a
     * scroll is under way.
     */
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition's tab toward the next tab.
     */
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to at least the strip's width, so the weighted tabs
        // share the whole width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator line is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(getResources().getColor(R.color.md_green));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new TabClickListener(i));
            // A width of 0 with weight 1 gives every tab an equal share; for example, 4 tabs on a
            // 400px strip get 100px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        currentPosition = pager.getCurrentItem();
        currentOffset = 0f;
        updateTabColors();
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The colour is read from the pager rather than from currentPosition, which lags
            // behind during a scroll.
            tab.setTextColor(getResources().getColor(
                    i == pager.getCurrentItem() ? R.color.md_green : R.color.colorC2));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs, getChildAt would return null, so nothing is drawn.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // The line slides from the current tab toward the next one while the pages scroll.
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // The blend is linear. For example, at position 1 with offset 0.25, and tab 1 at 100 to
        // 200 and tab 2 at 200 to 300, the line spans 125 to 225. The last tab has no next tab, so
        // it is never blended.
        if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = left + (next.getLeft() - left) * currentOffset;
            right = right + (next.getRight() - right) * currentOffset;
        }
        int height = getHeight();
        // The rectangle sits on the bottom edge of the strip and is indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager reports the left page of the pair being shown, together with the fraction
            // scrolled past it.
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabColors();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling stops, the line snaps to the current item, which clears any
            // fractional offset left over.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentOffset = 0f;
                invalidate();
            }
        }
    }

    private class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The pager then reports the change through PageListener, which updates the colours
            // and the line.
            pager.setCurrentItem(position);
        }
    }
}
