/*
 * Drives the app's background machinery under Robolectric. It covers starting the core services
 * from the push process, the keep-alive alarm that sets itself again when it fires, the native
 * helper's ping and wake over a loopback socket, and the network monitor's listener calls. Tests
 * that need the app's own start-up call FreshStart first, because the test host builds a new
 * application for each test. LoopbackLocalSocket shadows LocalSocket for the whole class, so the
 * helper connection reaches the ConnectHelper listening on loopback.
 */
package com.rentadex.zhuazhua.app;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import com.rentadex.stubs.connect.ConnectHelper;
import com.rentadex.zhuazhua.testing.TestNetwork;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.utils.APN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's background parts: the keep-alive services, the alarm that re-arms itself, the native
 * helper's ping and wake (answered by its stand-in), and the network monitor's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoopbackLocalSocket.class)
public class BackgroundServicesTest {

    private Application app;

    @Before
    public void application() {
        // Each test gets a new application object, so it is read again before every test.
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Finds a live thread by its exact name across the whole JVM; the test holds no reference to
     * the services' handler threads.
     */
    private static boolean threadRunning(String name) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals(name) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushProcessStartsTheCoreServiceAndTheServicesRun() throws Exception {
        // Reports one running process named as the push process with this test's pid, so the
        // start-up step's process lookup sees it.
        ActivityManager.RunningAppProcessInfo push = new ActivityManager.RunningAppProcessInfo();
        push.processName = "io.rong.push";
        push.pid = android.os.Process.myPid();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(push));
        // Setting the main process name to the push process name makes the connect step act as it
        // does in that process.
        BaseApplication.mainProcessName = "io.rong.push";
        new ConnectInitStep().doStep();

        // The step's service intent is resolved through the package manager to confirm that it
        // targets CoreService.
        Intent core = shadowOf(app).getNextStartedService();
        assertEquals(CoreService.class.getName(), app.getPackageManager().resolveService(core, 0).serviceInfo.name);
        // Both services are created and given a start command; each must leave its named handler
        // thread running.
        Robolectric.buildService(CoreService.class, core).create().startCommand(0, 1);
        Robolectric.buildService(CoreMainService.class).create().startCommand(0, 1);
        assertTrue(threadRunning("core-handler"));
        assertTrue(threadRunning("core-main-handler"));
    }

    @Test
    public void alarmIsSetAtStartAndReArmedWhenItGoesOff() throws Exception {
        FreshStart.ofThisTestsApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Wait.until(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm counts time elapsed since boot and lies more than 2 hours ahead: 2 × 3600 ×
        // 1000 = 7,200,000 ms.
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() > SystemClock.elapsedRealtime() + 2 * 3600 * 1000L);

        // The alarm's pending intent is a broadcast to ConnectReceiver; sending that same intent
        // by hand plays the alarm going off.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ConnectReceiver.class.getName(), fired.getComponent().getClassName());
        // Moving the clock on a minute first makes the re-armed trigger time strictly later than
        // the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        app.sendBroadcast(fired);
        Wait.until(() -> alarms.peekNextScheduledAlarm().getTriggerAtMs() > alarm.getTriggerAtMs());
        // Still exactly one alarm: re-arming replaces the old one instead of adding another.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void nativeHelperStandInAnswersPingAndWake() throws Exception {
        // The helper listens on a loopback port and records each command it reads. The shadow's
        // static port must be set before connect opens the socket.
        ConnectHelper helper = new ConnectHelper().start();
        LoopbackLocalSocket.port = helper.port();
        try {
            // Alive: the helper is pinged and no helper process is started.
            NativeConnectManager.getInstance().connect(app);
            // wakeUp reports success, and the helper's commands come in order: a ping, then wake
            // with this pid.
            assertTrue(NativeConnectManager.getInstance().wakeUp());
            List<String> commands = helper.commands();
            assertEquals("ping", commands.get(0));
            assertTrue(commands.get(1).startsWith("wake " + android.os.Process.myPid() + " "));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port listening.
            helper.stop();
        }
    }

    @Test
    public void networkGoingAndComingReachesTheListeners() throws Exception {
        FreshStart.ofThisTestsApplication();
        List<String> heard = new ArrayList<>();
        // Records each call as text, so the whole sequence can be compared at once.
        NetworkEventDispatcher.NetworkListener listener = new NetworkEventDispatcher.NetworkListener() {
            @Override
            public void onConnected(APN apn) {
                heard.add("on " + apn);
            }

            @Override
            public void onDisconnected(APN apn) {
                heard.add("off " + apn);
            }

            @Override
            public void onConnectivityChanged(APN from, APN to) {
                heard.add(from + " -> " + to);
            }
        };
        NetworkMonitor.getInstance().addListener(listener);
        // Broadcasts are heard only once the monitor's receiver is registered, which start-up does
        // asynchronously.
        Wait.until(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof NetworkMonitorReceiver));

        // A first Wi-Fi connection sets a known state; its events are cleared so only the
        // transitions after it count.
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED);
        heard.clear();
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.DISCONNECTED);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED);
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED);
        // Losing Wi-Fi reports off, and gaining mobile from nothing reports on. Wi-Fi arriving
        // while mobile is up reports a change from one to the other.
        assertEquals(java.util.Arrays.asList("off WIFI", "on MOBILE", "MOBILE -> WIFI"), heard);
        // Removed so this listener does not hear broadcasts from later tests.
        NetworkMonitor.getInstance().removeListener(listener);
    }

    private void network(int type, NetworkInfo.DetailedState state) throws Exception {
        // The state is set before the broadcast, so the receiver sees the new network when it
        // handles it.
        TestNetwork.set(app, type, state);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition already holds, so this wait ends at its first check.
        Wait.until(() -> true);
    }
}
