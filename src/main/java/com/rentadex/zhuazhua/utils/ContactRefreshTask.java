/*
 * Runnable that reloads the device contacts through ContactStore, keeps them in the store's
 * contactList, rewrites the local contacts table, and then posts message 3018 to
 * BaseApplication.dataManager.
 */
package com.rentadex.zhuazhua.utils;

import android.content.Context;

import com.rentadex.zhuazhua.app.BaseApplication;

class ContactRefreshTask implements Runnable {
	
	final ContactStore store;
	final Context context;
	
	ContactRefreshTask(ContactStore store, Context context) {
		this.store = store;
		this.context = context;
	}
	
	public void run() {
		try {
			store.contactList = store.getInstance().loadSystemContacts(context);
			store.saveContacts(context, store.contactList);
			// If the load or the save throws, the run ends before this line, so no message is
			// posted.
			BaseApplication.dataManager.sendEmptyMessage(3018);
		} catch (Exception e) {
		}
	}
	
}
