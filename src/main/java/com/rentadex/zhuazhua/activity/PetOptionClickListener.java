/*
 * Handles the photo-source action sheet in PetActivity. Position 0 opens the photo list with
 * PetActivity's class name as the return target, and position 1 opens the camera with request code
 * 1007.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.utils.Navigator;
import com.rentadex.zhuazhua.widget.ActionSheet;

class PetOptionClickListener implements ActionSheet.OnItemClickListener {
  final PetActivity activity;

  PetOptionClickListener(PetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View v, int position) {
    if (position == 0) {
      Navigator.openPhotoList(activity, PetActivity.class.getName(), 0);
    } else if (position == 1) {
      // The camera path is stored on the activity before launch, and the same path is passed to
      // openCamera.
      activity.photoPath = AccountManager.getInstance().getPetPhotoPath();
      Navigator.openCamera(activity, 1007, activity.photoPath);
    }
    // The sheet is dismissed for every position, including ones that start nothing.
    activity.photoSourceDialog.dismiss();
  }
}
