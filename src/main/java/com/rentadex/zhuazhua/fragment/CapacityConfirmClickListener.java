/*
 * Saves the capacity chosen in the fragment's count dialog for one service-time slot when the
 * dialog is confirmed. It reads the dialog that CapacityItemClickListener stored in the fragment,
 * so it only works after that dialog has been created.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.DialogInterface;

import com.zhuazhua.protocol.SaaSProto;

class CapacityConfirmClickListener implements DialogInterface.OnClickListener{
    final CapacityItemClickListener owner;
    final SaaSProto.StoreReserveSettingInfo info;
    CapacityConfirmClickListener(CapacityItemClickListener listener, SaaSProto.StoreReserveSettingInfo item){
        this.owner = listener;
        this.info = item;
    }

    public void onClick(DialogInterface dialog, int which) {
        int capacity = this.owner.fragment.countDialog.getCount();
        // A checked cosmetic option is sent as type 1 and an unchecked one as type 2.
        int mrType = this.owner.fragment.countDialog.isCosmeticChecked() ? 1 : 2;
        int cosmeticCount = this.owner.fragment.countDialog.getCosmeticCount();
        int timeKey = this.info.getServiceTime();
        // The slot's service time keys the setting, and the fragment's dateKey is sent as a
        // string.
        this.owner.fragment.reserveManager.saveReserveSetting(timeKey, capacity,
                String.valueOf(this.owner.fragment.dateKey), mrType, cosmeticCount);
    }
}
