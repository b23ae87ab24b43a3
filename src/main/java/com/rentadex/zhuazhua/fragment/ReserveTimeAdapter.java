/*
 * Lists the reservable time slots of the appointment-time screen. Each StoreReserveSettingInfo row
 * shows its hour as "H:00". Its status reads as available only when getNowOrderSum() is exactly 1;
 * the status text is green then, and both status and time are greyed otherwise. Binding also tags
 * the row view with its position.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.ItemViewHolder;
import com.zhuazhua.protocol.SaaSProto;

class ReserveTimeAdapter extends BaseRecyclerAdapter{
    final YuyueTimeFragment fragment;

    ReserveTimeAdapter(YuyueTimeFragment fragment, Context context, int layoutId) {
        super(context, layoutId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ItemViewHolder holder, Object data) {
        bindReserveInfo(holder, (SaaSProto.StoreReserveSettingInfo) data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is routed through bindItemAt so that the position tag is set on every bind.
        bindItemAt((ItemViewHolder) holder, position);
    }
    protected void bindReserveInfo(ItemViewHolder holder, SaaSProto.StoreReserveSettingInfo item) {
        TextView statusView = holder.getTextView(R.id.yuyue_status);
        TextView timeView = holder.getTextView(R.id.time);
        // Any value other than 1, including 0, renders the slot as full.
        final boolean canEnable = item.getNowOrderSum() == 1;
        if (canEnable) {
            statusView.setText("可预约");
            // A recycled row may still carry the grey of a full slot.
            statusView.setTextColor(this.fragment.activity.getResources().getColor(R.color.md_green));
            timeView.setTextColor(this.fragment.activity.getResources().getColor(R.color.text_main));
        } else {
            statusView.setText("预约满");
            statusView.setTextColor(this.fragment.activity.getResources().getColor(R.color.colorC1));
            timeView.setTextColor(this.fragment.activity.getResources().getColor(R.color.colorC1));
        }
        // The service time is an hour number, so 9 becomes "9:00".
        String text = item.getServiceTime() + ":00";
        holder.setText(R.id.time, text);

    }
    @Override
    public void bindItemAt(ItemViewHolder holder, int position) {
        super.bindItemAt(holder, position);
        // The tag records this row's adapter position and is replaced each time the view is
        // rebound.
        holder.itemView.setTag(position);
    }

}
