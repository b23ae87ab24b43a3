/*
 * Backs a spinner with cancel reasons. The closed view and the drop-down rows both come from
 * bindRow, using the platform's simple spinner layouts, and each row shows the reason text. Item
 * ids are the reasons' own ids, so a selection can be mapped back to its reason.
 */
package com.rentadex.zhuazhua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

/**
 * Rows of the cancel-reason spinner: one reason text each, in the order of the list.
 */
public class CancelReasonAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held as given, not copied.
     */
    private final List<SaaSProto.CancelOrderReasonModel> reasons;

    public CancelReasonAdapter(Context context, List<SaaSProto.CancelOrderReasonModel> reasons) {
        this.inflater = LayoutInflater.from(context);
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public SaaSProto.CancelOrderReasonModel getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return reasons.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindRow(int position, View convertView, ViewGroup parent, int layout) {
        // A recycled view is reused as it is; text1 is the TextView id inside both platform
        // spinner layouts, so the cast holds for them.
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(reasons.get(position).getReason());
        return view;
    }
}
