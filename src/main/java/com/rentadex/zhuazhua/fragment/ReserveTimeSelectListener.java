/*
 * Returns the chosen appointment time to the calling activity. A tap on an available slot, judged
 * by the same getNowOrderSum() == 1 test the adapter uses, sets RESULT_OK with the hour, its
 * "H:00" text and the formatted server date, then finishes the activity. Taps on full slots do
 * nothing.
 */
package com.rentadex.zhuazhua.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.adapter.RecyclerItemView;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.zhuazhua.protocol.SaaSProto;

class ReserveTimeSelectListener implements RecyclerItemView.OnItemClickListener{
    final YuyueTimeFragment fragment;
    ReserveTimeSelectListener(YuyueTimeFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        final SaaSProto.StoreReserveSettingInfo item =
                fragment.timeAdapter.getItem(position);
        // This test must match the adapter's so that only slots shown as available can be picked.
        final boolean canEnable = item.getNowOrderSum() == 1;
        if (canEnable) {
            int time = item.getServiceTime();
            String timeString = time + ":00";
            // Results: "key_data" holds serverDate formatted by DateFormatUtils.formatDay,
            // "key_int_time" the raw hour and "key_string_time" the "H:00" form.
            String dateString = DateFormatUtils.formatDay(this.fragment.serverDate);
            Intent intent = new Intent();
            intent.putExtra("key_int_time",time);
            intent.putExtra("key_string_time", timeString);
            intent.putExtra("key_data", dateString);
            // The result is set before finish so that the caller receives the intent.
            fragment.activity.setResult(Activity.RESULT_OK, intent);
            fragment.activity.finish();
        }
    }
}
