package com.rentadex.zhuazhua.fragment;

import rx.d_2;

class EmitCodeOnSubscribe implements d_2.a_2<Integer>
{
	final IndexFragment fragment;

	EmitCodeOnSubscribe(IndexFragment fragment)
	{
		this.fragment=fragment;
	}

	@Override
	public void a(rx.i<? super Integer> subscriber)
	{
		subscriber.a(Integer.valueOf(1001));
		subscriber.a();
	}
}
