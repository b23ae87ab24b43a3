/*
 * Receives the decoded bitmap in the photo-crop flow and either builds the crop screen or reports
 * the failure and closes the activity.
 */
package com.rentadex.zhuazhua.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rentadex.zhuazhua.widget.CropRegionView;

import rx.functions.Action1;

class CropBitmapAction implements Action1<Bitmap> {
  final PhotoCropActivity activity;

  CropBitmapAction(PhotoCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Bitmap bitmap) {
    // A non-null bitmap is shown within maxWidth by maxHeight. A CropRegionView is created over it
    // with the clip size and shape, and the image view is added to fill the root layout.
    if (bitmap != null) {
      activity.imageView.setMaxSize(activity.maxWidth, activity.maxHeight);
      activity.imageView.setImageBitmap(bitmap);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
      activity.cropRegion = new CropRegionView(activity, activity.imageView, activity.clipWidth, activity.clipHeight, activity.shapeType);
      activity.rootLayout.addView(activity.imageView, layoutParams);
      if (activity.handler != null) {
        // Message -1 is posted 250 ms later, and only when the activity has a handler.
        activity.handler.sendEmptyMessageDelayed(-1, 250);
      }
    } else {
      // A null bitmap means decoding failed. DecodeBitmapFunc sets errorType to 1 after an
      // OutOfMemoryError and to 2 after any other exception, and any other value gets the generic
      // message.
      if (activity.errorType == 1) {
        Toast.makeText(activity, "内存不足，加载失败", Toast.LENGTH_SHORT).show();
      } else if (activity.errorType == 2) {
        Toast.makeText(activity, "图片加载失败", Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(activity, "图片加载失败，图片可能已损坏", Toast.LENGTH_SHORT).show();
      }
      activity.finish();
    }
  }
  
}
