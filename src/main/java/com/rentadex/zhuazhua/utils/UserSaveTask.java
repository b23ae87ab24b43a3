/*
 * Runnable that replaces the saved user table with the given list through ContactStore.saveUsers.
 * It discards any exception and posts no message.
 */
package com.rentadex.zhuazhua.utils;

import com.zhuazhua.protocol.ModelPROTO.UserModel;

import java.util.List;

class UserSaveTask implements Runnable {
	
	final ContactStore store;
	final List<UserModel> users;
	
	UserSaveTask(ContactStore store, List<UserModel> users) {
		this.store = store;
		this.users = users;
	}
	
	public void run() {
		try {
			store.saveUsers(users);
		} catch (Exception e) {
		}
	}
}
