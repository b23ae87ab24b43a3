/*
 * Timer task for BaseBrowserActivity that checks page progress. Below 100 it posts message 0x2537
 * to the activity's handler and cancels the timer; at exactly 100 it only cancels. Either way, the
 * task stops after its first run.
 */
package com.rentadex.zhuazhua.activity;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final BaseBrowserActivity activity;

    ProgressTimerTask(BaseBrowserActivity baseBrowserActivity) {
        this.activity = baseBrowserActivity;
    }

    @Override
    public void run() {
        if (activity.progress < 100) {
            Message message = new Message();
            message.what = 0x2537;
            activity.handler.sendMessage(message);
            // The null check skips cancelling when the activity holds no timer.
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer.purge();
            }
        }
        if (activity.progress == 100) {
            if (activity.timer != null) {
                activity.timer.cancel();
                activity.timer.purge();
            }
        }
    }
}
