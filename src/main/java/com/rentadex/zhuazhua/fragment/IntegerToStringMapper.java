/*
 * Maps the emitted code to its jump URL through JumpUrlUtils; a value that is not an Integer fails
 * the cast.
 */
package com.rentadex.zhuazhua.fragment;

import com.rentadex.zhuazhua.utils.JumpUrlUtils;

import rx.functions.Func1;

class IntegerToStringMapper implements Func1
{
	final IndexFragment fragment;

	IntegerToStringMapper(IndexFragment fragment)
	{
		this.fragment=fragment;
	}

	public String toJumpUrl(Integer code)    //把code转换成对应的url
	{
		return JumpUrlUtils.getJumpUrl(code);
	}

	@Override
	public Object call(Object o)
	{
		return this.toJumpUrl((Integer)o);
	}
}
