/*
 * Runnable that runs the digit-or-name prefix search on saved users, stores the result in the
 * store's userList, and then posts message 3020.
 */
package com.rentadex.zhuazhua.utils;

import com.rentadex.zhuazhua.app.BaseApplication;

class UserSearchTask implements Runnable {
	
	final ContactStore store;
	final String keyword;
	
	UserSearchTask(ContactStore store, String keyword) {
		this.store = store;
		this.keyword = keyword;
	}
	
	public void run() {
		try {
			store.userList = ContactStore.getInstance().queryUsersByKeyword(keyword);
			BaseApplication.dataManager.sendEmptyMessage(3020);
		} catch (Exception e) {
		}
	}
}
