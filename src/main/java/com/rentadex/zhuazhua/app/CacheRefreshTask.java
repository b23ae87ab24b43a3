/*
 * Writes the owner's session id to the session id file. The id is read when run executes, not when
 * the task is built.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.zhuazhua.utils.FileUtils;

class CacheRefreshTask implements Runnable {
    final AccountManager owner;

    CacheRefreshTask(AccountManager accountManager) {
        this.owner = accountManager;
    }

    @Override
    public void run() {
        FileUtils.writeTextFile(FileUtils.getSidFilePath(), owner.sessionId);
    }
}
