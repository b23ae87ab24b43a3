/*
 * Turns the crop view into a saved file: the view is cast to CropRegionView, its bitmap is read,
 * and the string returned by PhotoCropActivity.saveBitmap becomes the result.
 */
package com.rentadex.zhuazhua.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.rentadex.zhuazhua.widget.CropRegionView;

import rx.functions.Func1;

class CropViewToPathFunc implements Func1<View, String> {

  final PhotoCropActivity activity;

  CropViewToPathFunc(PhotoCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public String call(View view) {
    return cropToPath(view);
  }

  public String cropToPath(View view) {
    // Any view other than a CropRegionView throws ClassCastException here.
    CropRegionView cropRegionView = (CropRegionView) view;
    Bitmap bitmap = cropRegionView.getBitmap();
    return activity.saveBitmap(bitmap);

  }

}
