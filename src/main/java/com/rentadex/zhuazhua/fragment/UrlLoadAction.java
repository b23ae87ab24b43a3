/*
 * Loads the mapped URL into the fragment's WebView on the main thread, skipping a null or empty
 * URL.
 */
package com.rentadex.zhuazhua.fragment;

import android.text.TextUtils;

import rx.functions.Action1;

class UrlLoadAction implements Action1<String>
{
	final IndexFragment fragment;

	UrlLoadAction(IndexFragment fragment)
	{
		this.fragment=fragment;
	}

	@Override
	public void call(String urlString)
	{
		if (!TextUtils.isEmpty(urlString))
		{
			this.fragment.webView.loadUrl(urlString);
		}
	}
}
