/*
 * Hands a received list of staff to the activity's showStaffDialog, together with the index fixed
 * at construction.
 */
package com.rentadex.zhuazhua.activity;

import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

import rx.functions.Action1;

class StaffListAction implements Action1<List<SaaSProto.StoreStaff>> {
    private final DoublePetMasterActivity activity;
    private final int index;

    StaffListAction(DoublePetMasterActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void call(List<SaaSProto.StoreStaff> staffs) {
        activity.showStaffDialog(index, staffs);
    }
}
