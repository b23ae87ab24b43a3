/*
 * Scroll view that, after each touch ends, moves so that one item of its single child layout is
 * centred, then marks one item as selected. onTouchEvent posts a GalleryUpdateRunnable once the
 * finger lifts or the gesture is cancelled. update finds the item nearest the middle, scrolls
 * smoothly to centre it, sets suppressSelectionChanged and posts a GalleryResetRunnable for 250 ms
 * later. selectionChanged does nothing while that flag is set; otherwise it marks the nearest item
 * selected and clears every other one.
 */
package com.rentadex.zhuazhua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A vertical strip of items (the children of its one child layout) that settles on the item
 * nearest its middle when let go; the item it settles on is marked selected.
 */
public class VerticalGallery extends ScrollView {
    /** Set while the strip is still moving to its item, so no selection is reported meanwhile. */
    boolean suppressSelectionChanged;

    public VerticalGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scroll view handles the touch first, so the scroll or fling is under way before the
        // snap is posted.
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Posting runs the snap after the scroll view has finished with this event.
            post(new GalleryUpdateRunnable(this));
        }
        return handled;
    }

    /**
     * Moves to the item whose middle is nearest the strip's middle; the selection follows once
     * the move is done.
     */
    void update() {
        View item = nearestItem();
        if (item == null) {
            return;
        }
        suppressSelectionChanged = true;
        // For an item at top 300, 100 tall, in a 400-tall gallery, the target is 300 + 50 - 200 =
        // 150, which puts the item's middle at the gallery's middle.
        smoothScrollTo(0, item.getTop() + item.getHeight() / 2 - getHeight() / 2);
        postDelayed(new GalleryResetRunnable(this), 250L);
    }

    void selectionChanged() {
        // With no child layout there are no items to mark.
        if (suppressSelectionChanged || getChildCount() == 0) {
            return;
        }
        View selected = nearestItem();
        ViewGroup items = (ViewGroup) getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            // Exactly one item ends up selected, and every other child is cleared.
            child.setSelected(child == selected);
        }
    }

    private View nearestItem() {
        if (getChildCount() == 0) {
            return null;
        }
        ViewGroup items = (ViewGroup) getChildAt(0);
        // The middle is in content coordinates, as the children's tops are, so it includes the
        // scroll offset.
        int middle = getScrollY() + getHeight() / 2;
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            int distance = Math.abs(child.getTop() + child.getHeight() / 2 - middle);
            // The comparison is strict, so when two items are equally near, the earlier one wins.
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }
}
