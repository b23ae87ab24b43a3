/*
 * Applies the staff member chosen in the picker to one of two staff slots, then enables the order
 * detail button only when both slots hold an id. The type given at construction picks the slot: 1
 * for the first, any other value for the second. mChoiceName is updated on every confirm, which
 * StaffNameFilter reads to leave that name out.
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.widget.IphonePickerView;
import com.rentadex.zhuazhua.widget.StaffPickerDialog;
import com.zhuazhua.protocol.SaaSProto;

import java.util.List;

class StaffPickConfirm implements IphonePickerView.PickerListener {
    private final DoublePetMasterActivity activity;
    private final StaffPickerDialog picker;
    private final List staffs;
    private final int type;

    StaffPickConfirm(DoublePetMasterActivity activity, StaffPickerDialog picker, List staffs, int type) {
        this.activity = activity;
        this.picker = picker;
        this.staffs = staffs;
        this.type = type;
    }

    @Override
    public void onColumnChanged(int column, int row) {
    }

    @Override
    public void onConfirm() {
        // The picker index maps straight into staffs, so the list must be in the same order as the
        // picker rows.
        int staffIndex = picker.getSelectedIndex();
        int staffId = ((SaaSProto.StoreStaff) staffs.get(staffIndex)).getId();
        activity.mChoiceName = ((SaaSProto.StoreStaff) staffs.get(staffIndex)).getName();
        String showName = activity.mChoiceName;
        if (type == 1) {
            activity.mPetmasterOne.setText(showName);
            activity.staffReqBuilder.setStaffOneId(staffId);
        } else {
            activity.mPetmasterTwo.setText(showName);
            activity.staffReqBuilder.setStaffTwoId(staffId);
        }
        picker.dismiss();
        // the confirm button is enabled only once both staff members are chosen
        if (activity.staffReqBuilder.getStaffOneId() > 0 && activity.staffReqBuilder.getStaffTwoId() > 0) {
            // Ids of 0 count as unset: ids 7 and 0 keep the button disabled until the second slot
            // is chosen.
            activity.mOrderDetailBt.setEnabled(true);
        } else {
            activity.mOrderDetailBt.setEnabled(false);
        }
    }
}
