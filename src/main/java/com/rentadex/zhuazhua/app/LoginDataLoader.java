/*
 * Restores the cached login reply that LoginSaveTask stored under the owner's session id. It
 * merges the reply's store model and staff info into the owner's builders.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.zhuazhua.data.DataCache;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class LoginDataLoader implements Runnable {
    final AccountManager owner;

    LoginDataLoader(AccountManager accountManager) {
        this.owner = accountManager;
    }

    @Override
    public void run() {
        byte[] data = DataCache.getInstance().load(owner.sessionId);
        if (data != null) {
            try {
                SaaSInterfaceProto.SAASAPPLoginRsp loginInfo = SaaSInterfaceProto.SAASAPPLoginRsp.parseFrom(data);
                // mergeFrom overwrites set fields and appends repeated ones, so values already in
                // the builders stay where the cached data has none. With no cache entry, nothing
                // changes.
                owner.storeBuilder.mergeFrom(loginInfo.getStoreModel());
                owner.staffBuilder.mergeFrom(loginInfo.getStaffInfo());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
