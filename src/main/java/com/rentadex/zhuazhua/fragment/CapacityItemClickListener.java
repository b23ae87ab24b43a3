/*
 * Handles a tap on a capacity slot row. It builds the confirm and cancel handlers for that slot
 * and opens the capacity dialog.
 */
package com.rentadex.zhuazhua.fragment;

import android.view.View;

import com.rentadex.zhuazhua.adapter.ItemClickListener;
import com.rentadex.zhuazhua.utils.DialogFactory;
import com.zhuazhua.protocol.SaaSProto;

/**
 * Opens the capacity dialog for the tapped slot. The dialog is kept in fragment.countDialog so
 * the confirm listener can read its values.
 */
class CapacityItemClickListener implements ItemClickListener{

    final CapacityFragment fragment;

    CapacityItemClickListener(CapacityFragment owner) {
        this.fragment = owner;
    }

    public void onItemClick(View view, int position) {
        SaaSProto.StoreReserveSettingInfo item =
                fragment.settings.get(position);
        // A positive mrIndependent shows the cosmetic option only when it equals 1, so 2 hides it.
        // Zero or a negative value shows it.
        final int mrType = item.getMrIndependent();
        // The confirm handler keeps the tapped item so that it can later save against that slot's
        // service time.
        CapacityConfirmClickListener confirmListener = new CapacityConfirmClickListener(this,item);
        CapacityCancelClickListener cancelListener = new CapacityCancelClickListener(this);
        // The dialog is stored before show, so the confirm handler reads this dialog through
        // fragment.countDialog and not one from an earlier tap.
        fragment.countDialog = DialogFactory.createCapacityDialog(this.fragment.getActivity(),
                "确定","取消", cancelListener, confirmListener, item);
        if (mrType > 0) {
            fragment.countDialog.setCosmeticVisible(mrType == 1 ? true : false);
        }  else {
            fragment.countDialog.setCosmeticVisible(true);
        }
        fragment.countDialog.show();

    }
}
