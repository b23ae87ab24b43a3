/*
 * On confirm, distributes the current order to the staff member selected in the picker: it shows a
 * wait dialog, sends the order id and staff id to the presenter, and closes the picker.
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.widget.IphonePickerView;
import com.rentadex.zhuazhua.widget.StaffPickerDialog;

class StaffPickConfirmListener implements IphonePickerView.PickerListener {

    private final DetailOrderActivity activity;
    private final StaffPickerDialog picker;

    StaffPickConfirmListener(DetailOrderActivity activity, StaffPickerDialog picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onColumnChanged(int column, int row) {
    }

    @Override
    public void onConfirm() {
        int staffIndex = picker.getSelectedIndex();
        // The selected row index is used directly as an index into staffList, so the picker rows
        // must follow that list's order.
        int staffId = activity.staffList.get(staffIndex).getId();
        long orderId = activity.mOrderInfo.getId();
        activity.getProgressDlg().withMessage(R.string.weight_a_miniter).show();
        activity.presenter.distributeOrder(orderId, staffId);
        picker.dismiss();
    }
}
