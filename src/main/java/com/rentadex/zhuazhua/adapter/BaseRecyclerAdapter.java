/*
 * Keeps its own list of items and binds each row through the subclass's convert(). With a single
 * layout id every row has view type 0; with an ItemViewTypeSupport the item's type picks the
 * layout when the row is created. Each row holder gets one click listener at creation, and a tap
 * is mapped to the row's current adapter position and passed to the registered item listener.
 */
package com.rentadex.zhuazhua.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each row bound by convert(). Rows use one layout, or
 * the layout an ItemViewTypeSupport gives for each item's view type.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    private final int layoutId;
    private final ItemViewTypeSupport<T> typeSupport;
    /**
     * setData and addAll copy the caller's list into this one, so later changes to that list are
     * not shown until it is handed in again.
     */
    private final List<T> items = new ArrayList<T>();
    RecyclerItemView.OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.typeSupport = null;
    }

    public BaseRecyclerAdapter(Context context, ItemViewTypeSupport<T> typeSupport) {
        this.context = context;
        this.layoutId = 0;
        this.typeSupport = typeSupport;
    }

    /**
     * Fills the row's views from its item.
     */
    protected abstract void convert(ItemViewHolder holder, T item);

    @Override
    public int getItemViewType(int position) {
        return typeSupport != null ? typeSupport.getItemType(position, getItem(position)) : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType is mapped back to a layout; in single-layout mode it
        // is always 0 and layoutId is used.
        int layout = typeSupport != null ? typeSupport.getLayoutId(viewType) : layoutId;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // Set once per holder rather than on every bind; the holder is kept so that the position
        // is read at tap time.
        view.setOnClickListener(new RowClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is an ItemViewHolder, so the cast holds.
        bindItemAt((ItemViewHolder) holder, position);
    }

    public void bindItemAt(ItemViewHolder holder, int position) {
        convert(holder, getItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the items.
     */
    public void setData(List<T> data) {
        // A null list throws from addAll after the old items have already been cleared.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerItemView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Reports a tap on a row with the row's current position.
     */
    static class RowClickListener implements View.OnClickListener {
        final BaseRecyclerAdapter<?> adapter;
        final ItemViewHolder holder;

        RowClickListener(BaseRecyclerAdapter<?> adapter, ItemViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition follows inserts and removals made since the row was bound. It is
            // NO_POSITION while the row is being removed or after a pending full data change, and
            // such taps are dropped.
            int position = holder.getAdapterPosition();
            if (adapter.onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                adapter.onItemClickListener.onItemClick(view, position);
            }
        }
    }
}
