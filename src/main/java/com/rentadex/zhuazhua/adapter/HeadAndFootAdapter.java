/*
 * Wraps another adapter and appends footer views after its rows: positions below the inner count
 * go to the inner adapter, and the rest map to footers by index. The constructor registers an
 * observer on the inner adapter that forwards each change notification unchanged. That keeps
 * positions right, because footers always come after every inner row.
 */
package com.rentadex.zhuazhua.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows of an inner adapter followed by footer views (such as a LoadingFooter). Changes
 * of the inner adapter are passed on.
 */
public class HeadAndFootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of footers: this value plus the footer's index. */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    /**
     * Footer views are shown as given; adding one refreshes the whole list.
     */
    private final List<View> footerViews = new ArrayList<View>();

    public HeadAndFootAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
        this.innerAdapter = innerAdapter;
        // From here on the inner adapter holds a reference to this wrapper through the observer.
        innerAdapter.registerAdapterDataObserver(new InnerChangeObserver(this));
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
        return innerAdapter;
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * The first footer, or null without one.
     */
    public View getFooterView() {
        return footerViews.isEmpty() ? null : footerViews.get(0);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = innerAdapter.getItemCount();
        if (position >= innerCount) {
            // With 5 inner rows and one footer, position 5 gets type Integer.MIN_VALUE + 0, and
            // onCreateViewHolder maps it back to footer index 0.
            return TYPE_FOOTER + (position - innerCount);
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The range check picks out footer types; any other type goes to the inner adapter to
        // create.
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            return new FooterHolder(footerViews.get(viewType - TYPE_FOOTER));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding, because their views are fixed.
        if (position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passes the inner adapter's notifications on to the wrapper with the same positions and
     * counts.
     */
    static class InnerChangeObserver extends RecyclerView.AdapterDataObserver {
        final HeadAndFootAdapter owner;

        InnerChangeObserver(HeadAndFootAdapter owner) {
            this.owner = owner;
        }

        @Override
        public void onChanged() {
            owner.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            owner.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            owner.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            owner.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
