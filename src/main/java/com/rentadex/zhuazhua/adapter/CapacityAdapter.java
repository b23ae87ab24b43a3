package com.rentadex.zhuazhua.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

/**
 * The reservation slots of one service date in the store schedule. Each cell shows the hour and
 * how many bookings the slot takes; a tap is handed to the item click listener with its position.
 */
public class CapacityAdapter extends RecyclerView.Adapter<CapacityAdapter.SlotHolder> {

    private final Context context;
    private final List<SaaSProto.StoreReserveSettingInfo> settings;
    private ItemClickListener itemClickListener;

    public CapacityAdapter(Context context, List<SaaSProto.StoreReserveSettingInfo> settings) {
        this.context = context;
        this.settings = settings;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public SlotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_capacity_time, parent, false);
        return new SlotHolder(this, view);
    }

    @Override
    public void onBindViewHolder(SlotHolder holder, int position) {
        SaaSProto.StoreReserveSettingInfo info = settings.get(position);
        holder.timeView.setText(info.getServiceTime() + ":00");
        // A slot that takes no booking is closed.
        if (info.getAcceptSum() > 0) {
            holder.countView.setText(context.getString(R.string.capacity_count, info.getAcceptSum()));
            holder.countView.setTextColor(context.getResources().getColor(R.color.md_green));
        } else {
            holder.countView.setText(R.string.capacity_closed);
            holder.countView.setTextColor(context.getResources().getColor(R.color.colorC1));
        }
    }

    @Override
    public int getItemCount() {
        return settings != null ? settings.size() : 0;
    }

    static class SlotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CapacityAdapter adapter;
        final TextView timeView;
        final TextView countView;

        SlotHolder(CapacityAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            timeView = (TextView) itemView.findViewById(R.id.time);
            countView = (TextView) itemView.findViewById(R.id.count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (adapter.itemClickListener != null && position != RecyclerView.NO_POSITION) {
                adapter.itemClickListener.onItemClick(v, position);
            }
        }
    }
}
