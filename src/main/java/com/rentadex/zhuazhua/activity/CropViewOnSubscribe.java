/*
 * Emits the activity's current cropRegion view to each subscriber to start the save chain; it
 * calls onNext once and never calls onCompleted.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import rx.Observable;
import rx.Subscriber;

class CropViewOnSubscribe implements Observable.OnSubscribe<View> {

  final PhotoCropActivity activity;

  CropViewOnSubscribe(PhotoCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Subscriber<? super View> subscriber) {
    subscriber.onNext(activity.cropRegion);
  }
}
