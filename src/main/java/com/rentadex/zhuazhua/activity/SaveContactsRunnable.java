/*
 * Runnable that passes a list of contacts to the ContactStore singleton's saveUsersAsync. It keeps
 * the list reference it was given, untyped, and passes that same reference on.
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.utils.ContactStore;

import java.util.List;

class SaveContactsRunnable implements Runnable {
    final CustomerManagerActivity activity;
    final List contacts;

    SaveContactsRunnable(CustomerManagerActivity customerManagerActivity, List list) {
        this.activity = customerManagerActivity;
        this.contacts = list;
    }

    @Override
    public void run() {
        ContactStore.getInstance().saveUsersAsync(this.contacts);
    }
}
