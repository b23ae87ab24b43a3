/*
 * Keeps a periodic wake-up going: scheduleAlarm sets a one-shot alarm whose broadcast comes back
 * to this receiver, and onReceive schedules the next one when that action arrives.
 */
package com.rentadex.zhuazhua.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.rentadex.zhuazhua.utils.LogUtils;

public class ConnectReceiver extends BroadcastReceiver {

    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms.
     */
    private static long alarmInterval = 3 * 60 * 60 * 1000L; // 3 hours

    public ConnectReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.info("ConnectReceiver", "onReceive, action: " + action);

        if ("com.lind.zhuazhua.ACTION_ALARM".equals(action)) {
            scheduleAlarm();
        } else if ("io.rong.push.message".equals(action)) {
        }
    }

    public static void scheduleAlarm() {
        // Schedule the next alarm broadcast.
        final Context context = BaseApplication.getAppContext();

        Intent alarmIntent = new Intent();
        alarmIntent.setClassName(context, ConnectReceiver.class.getName());
        alarmIntent.setAction("com.lind.zhuazhua.ACTION_ALARM");

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent for this action, so only the
        // latest schedule fires.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0 /* no requestCode */,
                alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // ELAPSED_REALTIME counts time spent asleep but does not wake the device; a due alarm
        // fires at the next wake-up.
        am.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + alarmInterval, pendingIntent);
    }
}
