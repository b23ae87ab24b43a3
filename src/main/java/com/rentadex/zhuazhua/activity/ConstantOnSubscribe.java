/*
 * Rx source that emits the fixed value 1002 once to each subscriber and then completes, with no
 * error path.
 */
package com.rentadex.zhuazhua.activity;

import rx.Observable;
import rx.Subscriber;

class ConstantOnSubscribe implements Observable.OnSubscribe<Integer> {
    final BrowserActivity activity;

    ConstantOnSubscribe(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        subscriber.onNext(Integer.valueOf(1002));
        subscriber.onCompleted();
    }
}
