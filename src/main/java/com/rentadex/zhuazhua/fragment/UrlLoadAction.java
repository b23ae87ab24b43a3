package com.rentadex.zhuazhua.fragment;

import android.text.TextUtils;

class UrlLoadAction implements rx.b.b<String>
{
	final IndexFragment fragment;

	UrlLoadAction(IndexFragment fragment)
	{
		this.fragment=fragment;
	}

	@Override
	public void a(String urlString)
	{
		if (!TextUtils.isEmpty(urlString))
		{
			this.fragment.webView.loadUrl(urlString);
		}
	}
}
