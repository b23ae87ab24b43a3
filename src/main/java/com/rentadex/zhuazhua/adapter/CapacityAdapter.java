/*
 * Binds each reservation setting to a cell that shows its hour and its booking count. The count is
 * in md_green when the slot takes bookings, and a closed label in colorC1 is shown otherwise.
 */
package com.rentadex.zhuazhua.adapter;

import android.content.Context;

import com.rentadex.zhuazhua.R;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

/**
 * The reservation slots of one service date in the store schedule. Each cell shows the hour and
 * how many bookings the slot takes; a tap is handed to the item click listener with its position.
 */
public class CapacityAdapter extends BaseRecyclerAdapter<SaaSProto.StoreReserveSettingInfo> {

    public CapacityAdapter(Context context, List<SaaSProto.StoreReserveSettingInfo> settings) {
        super(context, R.layout.item_capacity_time);
        // setData copies the list, so the adapter does not follow later changes to settings.
        setData(settings);
    }

    @Override
    protected void convert(ItemViewHolder holder, SaaSProto.StoreReserveSettingInfo info) {
        // serviceTime is shown as a whole hour: 9 becomes 9:00 and 14 becomes 14:00.
        holder.setText(R.id.time, info.getServiceTime() + ":00");
        // A slot that takes no booking is closed.
        if (info.getAcceptSum() > 0) {
            // An acceptSum of 3 fills the capacity_count text with 3.
            holder.setText(R.id.count, context.getString(R.string.capacity_count, info.getAcceptSum()));
            holder.setTextColor(R.id.count, context.getResources().getColor(R.color.md_green));
        } else {
            holder.setText(R.id.count, context.getString(R.string.capacity_closed));
            holder.setTextColor(R.id.count, context.getResources().getColor(R.color.colorC1));
        }
    }
}
