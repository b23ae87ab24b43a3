/*
 * Clears DataCache and deletes the session id file that CacheRefreshTask writes.
 */
package com.rentadex.zhuazhua.app;

import com.rentadex.zhuazhua.data.DataCache;
import com.rentadex.zhuazhua.utils.FileUtils;

class CacheClearTask implements Runnable {
    final AccountManager owner;

    CacheClearTask(AccountManager accountManager) {
        this.owner = accountManager;
    }

    @Override
    public void run() {
        DataCache.getInstance().clear();
        FileUtils.deleteFileIfExists(FileUtils.getSidFilePath());
    }
}
