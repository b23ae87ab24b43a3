/*
 * Runnable that looks up saved contacts whose phone starts with the given text, stores them in the
 * store's searchResults, and then posts message 3019.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;

import com.rentadex.zhuazhua.app.BaseApplication;

class ContactSearchTask implements Runnable {
	
	final ContactStore store;
	final Context context;
	final String phone;
	
	ContactSearchTask(ContactStore store, Context context, String phone) {
		this.store = store;
		this.context = context;
		this.phone = phone;
	}
	
	public void run() {
		try {
			store.searchResults = store.getInstance().queryContactsByPhone(context, phone);
			BaseApplication.dataManager.sendEmptyMessage(3019);
		} catch (Exception e) {
		}
	}
	
}
