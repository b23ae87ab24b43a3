package com.rentadex.zhuazhua.activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the activity's imagePath as the single item, then completes.
 */
class PhotoPathOnSubscribe implements Observable.OnSubscribe<String> {

  final PhotoCropActivity activity;

  PhotoPathOnSubscribe(PhotoCropActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Subscriber<? super String> subscriber) {
    subscriber.onNext(activity.imagePath);
    subscriber.onCompleted();
  }
}
