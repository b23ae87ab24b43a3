/*
 * Handles the photo-source action sheet: item 0 opens the photo list for the current screen; item
 * 1 stores a new pet-photo path as the owner's cropPath and opens the camera with request code
 * 1001 to write there. The sheet is dismissed for every position.
 */
package com.rentadex.zhuazhua.app;

import android.app.Activity;
import android.view.View;

import com.rentadex.zhuazhua.utils.Navigator;
import com.rentadex.zhuazhua.widget.ActionSheet;

class DialogItemListener implements ActionSheet.OnItemClickListener {
    final PhyCmpdViewManager owner;

    DialogItemListener(PhyCmpdViewManager host) {
        this.owner = host;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            Navigator.openPhotoList((Activity) owner.context, owner.context.getClass().getName(), 0);
        } else if (position == 1) {
            owner.cropPath = AccountManager.getInstance().getPetPhotoPath();
            Navigator.openCamera((Activity) owner.context, 1001, owner.cropPath);
        }
        owner.actionSheet.dismiss();
    }
}
