/*
 * Wraps an AppMsg so MessageManager can hand it to runOnUiThread; running it shows the banner.
 */
package com.rentadex.zhuazhua.app;

import com.devspark.appmsg.AppMsg;

class AppMsgShowRunnable implements Runnable {
    final MessageManager owner;

    final AppMsg appMsg;

    AppMsgShowRunnable(MessageManager that, AppMsg appMsg) {
        this.owner = that;
        this.appMsg = appMsg;
    }

    @Override
    public void run() {
        appMsg.show();
    }
}
