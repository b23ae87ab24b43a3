/*
 * Handles a choice in an action sheet on the order detail screen. Position 0 shows a progress
 * dialog, disables mPicOrDistri and asks the presenter for the staff list. Position 1 opens
 * DoublePetMasterActivity for a result, passing the order id as "key_sku_orderid". Other positions
 * start nothing. In every case the activity's petMasterDialog is dismissed.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.widget.ActionSheet;

class DetailOrderItemClickListener implements ActionSheet.OnItemClickListener {
    final DetailOrderActivity activity;

    DetailOrderItemClickListener(DetailOrderActivity detailOrderActivity) {
        this.activity = detailOrderActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            this.activity.getProgressDlg().setMessage(R.string.weight_a_miniter).show();
            this.activity.mPicOrDistri.setEnabled(false);
            this.activity.presenter.loadStaffList();
        } else if (position == 1) {
            Intent intent = new Intent(this.activity, DoublePetMasterActivity.class);
            intent.putExtra("key_sku_orderid", this.activity.mOrderInfo.getId());
            this.activity.startActivityForResult(intent, DetailOrderActivity.CODE_PET_MASTER);
        }
        this.activity.petMasterDialog.dismiss();
    }
}
