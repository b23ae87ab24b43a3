/*
 * Emits the single code 1001 and completes, as the source for the pipeline that IndexFragment maps
 * to a URL.
 */
package com.rentadex.zhuazhua.fragment;

import rx.Observable;
import rx.Subscriber;

class EmitCodeOnSubscribe implements Observable.OnSubscribe<Integer>
{
	final IndexFragment fragment;

	EmitCodeOnSubscribe(IndexFragment fragment)
	{
		this.fragment=fragment;
	}

	@Override
	public void call(Subscriber<? super Integer> subscriber)
	{
		subscriber.onNext(1001);
		subscriber.onCompleted();
	}
}
