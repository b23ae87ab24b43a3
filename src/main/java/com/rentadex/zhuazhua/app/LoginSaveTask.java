/*
 * Saves the login reply's bytes in DataCache under the owner's session id, where LoginDataLoader
 * reads them back. The id is read when run executes.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.zhuazhua.data.DataCache;
import com.zhuazhua.protocol.SaaSInterfaceProto;

class LoginSaveTask implements Runnable {
    final AccountManager owner;
    final SaaSInterfaceProto.SAASAPPLoginRsp response;

    LoginSaveTask(AccountManager accountManager, SaaSInterfaceProto.SAASAPPLoginRsp sAASAPPLoginRsp) {
        owner = accountManager;
        response = sAASAPPLoginRsp;
    }

    @Override
    public void run() {
        DataCache.getInstance().save(owner.sessionId, response.toByteArray());
    }

}
