/*
 * When the service picker dialog is confirmed, adds the selected extra item to the current order.
 * The picker's selected index picks an entry from the activity's mAttachItemListList, whose price
 * and id go to presenter.addAttachToOrder with mOrderSkuId, and then the dialog is dismissed.
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.widget.IphonePickerView;
import com.rentadex.zhuazhua.widget.ServicePickerDialog;

class AttachItemPickerListener implements IphonePickerView.PickerListener {
    final DetailOrderActivity activity;
    final ServicePickerDialog picker;

    AttachItemPickerListener(DetailOrderActivity detailOrderActivity, ServicePickerDialog servicePickerDialog) {
        this.activity = detailOrderActivity;
        this.picker = servicePickerDialog;
    }

    @Override
    public void onColumnChanged(int column, int row) {
    }

    @Override
    public void onConfirm() {
        // Only the final selection counts. onColumnChanged ignores intermediate scrolls.
        int selectedDayIndex = this.picker.getSelectedIndex();
        // The picker index is used directly as a list position, so an index outside
        // mAttachItemListList throws before any request is sent.
        int price = this.activity.mAttachItemListList.get(selectedDayIndex).getPriceObj().getPrice();
        int id = this.activity.mAttachItemListList.get(selectedDayIndex).getId();
        this.activity.presenter.addAttachToOrder(this.activity.mOrderSkuId, id, price);
        this.picker.dismiss();
    }
}
