/*
 * Handles the result of saving the crop: a file path is sent back to the activity that opened the
 * cropper, while the failure markers only show a toast.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.widget.Toast;

import com.rentadex.zhuazhua.R;

import rx.functions.Action1;

class CropResultAction implements Action1<String> {
  final PhotoCropActivity activity;

  CropResultAction(PhotoCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(String result) {
    // A null result is treated like "oom", and in both error cases the crop activity stays open.
    if ("oom".equals(result) || result == null) {
      Toast.makeText(activity, R.string.photo_oom, Toast.LENGTH_SHORT).show();
    } else if ("sdcardfull".equals(result)) {
      Toast.makeText(activity, R.string.photo_sdcard_full, Toast.LENGTH_SHORT).show();
    } else {
      // The "PeakConstants.FromWhere" extra names the class to return to, and it is resolved
      // inside this app's own package.
      String component = activity.getIntent().getStringExtra("PeakConstants.FromWhere");
      Intent intent = new Intent();
      intent.setClassName(activity.getPackageName(), component);
      // That activity is already open below: it is brought back and gets the path in onNewIntent.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH", result);
      activity.startActivity(intent);
      activity.finish();
    }
  }
}
