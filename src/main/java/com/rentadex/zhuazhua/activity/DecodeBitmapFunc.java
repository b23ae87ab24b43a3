/*
 * Decodes the photo to crop at a reduced size, passes it through creatBitmap, and records in
 * errorType why decoding failed.
 */
package com.rentadex.zhuazhua.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import rx.functions.Func1;

class DecodeBitmapFunc implements Func1<String, Bitmap> {
  final PhotoCropActivity activity;

  DecodeBitmapFunc(PhotoCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public Bitmap call(String photoPath) {
    return decodeBitmap(photoPath);
  }

  public Bitmap decodeBitmap(String full_path) {
    Bitmap bitmap = null;
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // RGB_565 stores two bytes per pixel, half the memory of ARGB_8888.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      // The first pass reads only the image bounds, so calculateInSampleSize can pick a sample
      // size against a 1280 by 1280 target before any pixels are loaded.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(full_path, options);
      options.inSampleSize = activity.calculateInSampleSize(options, 1280, 1280);
      options.inJustDecodeBounds = false;
      options.inPurgeable = true;
      Bitmap bmp = BitmapFactory.decodeFile(activity.imagePath, options);
      bitmap = activity.creatBitmap(bmp);
    } catch (OutOfMemoryError e) {
      activity.errorType = 1;
    } catch (Exception e) {
      activity.errorType = 2;
    }
    return bitmap;
  }
}
