/*
 * A Robolectric test that runs the app as an interactive session: it starts the backend, opens the
 * launcher activity, and then carries out text commands. Its state is the stack of Screen records,
 * the running services, the counts of toasts and shares already printed, the notifications seen,
 * and the last real time the main looper was moved to. update is the heartbeat: it moves the
 * looper clock, turns the activities and services Robolectric recorded as started into live
 * controllers, closes finishing screens and prints side output. step parses a command and acts
 * through find, tap, key, type, scroll and turn on the top screen's touchable windows; settle then
 * runs update for 1.5 seconds, and show prints and saves the result.
 */
package com.rentadex.zhuazhua;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rentadex.stubs.backend.Backend;
import com.rentadex.stubs.backend.MiscCommands;
import com.rentadex.stubs.phone.Album;
import com.rentadex.stubs.phone.PhoneBook;
import com.rentadex.zhuazhua.activity.CameraTestActivity;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.TestNetwork;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.utils.NetworkUtils;
import com.rentadex.zhuazhua.utils.PrefsUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import com.zhuazhua.protocol.CMDProto;
import com.zhuazhua.protocol.CommonDataProto;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;


/**
 * The app as a phone runs it, under Robolectric: the backend stand-in runs on loopback, the
 * application starts and the launcher screen opens. Screens are stacked as Android stacks them
 * (the one below paused and stopped, resumed on return, results handed back, CLEAR_TOP and
 * SINGLE_TOP honoured, implicit intents resolved), started services run, and the main looper's
 * clock follows real time. Each screen shown has its texts printed, its dialogs and popups first,
 * and a PNG written to target/screens; new toasts and notifications are printed as they come.
 * Commands are read, one a line, from standard input (or from the system property start.steps,
 * separated by ";"); see the README for the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = {StartScreen.PhoneInputMethod.class, StartScreen.PhoneDisplay.class})
public class StartScreen {

    /** The phone's input method: it serves the focused text field (Robolectric's serves none) and closes on Done. */
    @Implements(InputMethodManager.class)
    public static class PhoneInputMethod extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive(View view) {
            // Only a focused text editor counts as active, so the app's calls to show or hide the
            // keyboard for that view take effect.
            return view.isFocused() && view.onCheckIsTextEditor();
        }

        /** What a text field's Done calls on SDK 34 and later; Robolectric leaves the keyboard open. */
        @Implementation
        protected boolean hideSoftInputFromView(View view, int flags) {
            // This hands the call to hideSoftInputFromWindow with the view's window token, so the
            // keyboard is recorded as hidden.
            return hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    /** While the soft keyboard is open it covers the lower two fifths of the screen, outside the frame left visible. */
    @Implements(Display.class)
    public static class PhoneDisplay extends ShadowDisplay {
        @RealObject
        private Display display;

        @Implementation
        protected void getRectSize(Rect outRect) {
            Point size = new Point();
            display.getSize(size);
            // On the 360 by 640 mdpi screen that is configured, the visible frame is 360 by 384
            // while the keyboard is open (640 * 3 / 5), and 360 by 640 otherwise.
            outRect.set(0, 0, size.x, shadowOf((InputMethodManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible() ? size.y * 3 / 5 : size.y);
        }
    }

    /** A screen on the stack, and where its result goes. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final ShadowActivity.IntentForResult request;
        /**
         * started becomes true once the screen has been resumed; a screen that finished in
         * onCreate never sets it.
         */
        boolean started;
        /**
         * stopped is true while a newer screen covers it, and it is cleared on restart.
         */
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Screen caller, ShadowActivity.IntentForResult request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }

        Activity get() {
            return controller.get();
        }
    }

    // The top screen is at the head, so push, peek and pop work on the front, and iteration runs
    // from the top down.
    private final Deque<Screen> screens = new ArrayDeque<>();
    // One controller per service class, as a phone keeps one instance of each.
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    // Notifications in the order they were first seen; the notification command fires the last
    // one's content intent.
    private final List<Notification> notified = new ArrayList<>();
    private long clock = System.currentTimeMillis();
    private boolean networkOn = true;
    private boolean backendOn = true;
    // toastsSeen and sharedSeen are indices into lists that only grow, so each entry is printed
    // once.
    private int toastsSeen;
    private int sharedSeen;
    // The set holds weak keys, so banners already removed from the screen can still be collected.
    private final Set<View> bannersSeen = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private int shots;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend is started once for the class, with 25 past orders added to its data.
        TestBackend.start().data.addPastOrders(25);
        String upgrade = System.getProperty("start.upgrade", "");
        if (!upgrade.isEmpty()) {
            // a newer version for the backend to offer: its version code, its name and its APK file
            String[] parts = upgrade.split(" ", 3);
            TestBackend.backend.data.upgrade = new MiscCommands.Upgrade(Integer.parseInt(parts[0]), parts[1],
                    CommonDataProto.UpgradeLevel.MIDDLE, "", new File(parts[2]));
        }
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the phone around the app: its storage, address book and album
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which open(String, String) catches and reports.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setSoftInputVisibilityHandler(this::keyboard);
        // The launcher is opened only after the app has stored its GetAppSetting entry in its
        // database.
        Wait.until(() -> DatabaseHelper.getInstance().get(CMDProto.APP_COMMAND.GetAppSetting.toString()) != null);
        // NEW_TASK is needed because the start comes from the application context; the start is
        // only recorded, and settle opens it.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        show();
        String steps = System.getProperty("start.steps");
        // Steps given in the property run in order, and the session ends after the last one;
        // standard input is then never read.
        if (steps != null && !steps.isEmpty()) {
            for (String step : steps.split(";")) {
                if (!step(step.trim())) {
                    return;
                }
            }
            return;
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // A reader thread queues input lines so the main thread can keep the phone running between
        // commands; at end of input or on a read error it queues "quit".
        Thread reader = new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception e) {
                // end of input
            }
            lines.add("quit");
        });
        // As a daemon thread, a reader still blocked on input does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        while (true) {
            // While no line arrives, update runs about every 50 ms, and the screen is printed
            // again only when a screen opened or closed.
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                // the phone goes on while it waits: timers run, replies arrive, screens may open
                if (update()) {
                    show();
                }
            } else if (!step(line.trim())) {
                return;
            }
        }
    }

    private boolean step(String line) throws Exception {
        // A blank line does nothing at all, not even a settle or a show.
        if (line.isEmpty()) {
            return true;
        }
        System.out.println("> " + line);
        // The split is limited to three parts so the last argument may contain spaces: "type name
        // Ann Lee" gives the field "name" and the text "Ann Lee".
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
            case "quit":
                return false;
            case "show":
                break;
            case "open":
                open(parts[1], parts.length > 2 ? parts[2] : null);
                break;
            case "network":
                network(parts[1].equals("on"));
                break;
            case "backend":
                // The backend command keeps the current network state and changes only the
                // backend's.
                reachBackend(networkOn, parts[1].equals("on"));
                break;
            case "scan":
                // "scan " is five characters, so the rest of the line is the file or the text,
                // spaces included.
                scanImage(line.substring(5));
                break;
            case "im":
                RongIMClient.receiveMessage(new Message(new TextMessage(line.substring(3))), 0);
                break;
            case "notification":
                if (notified.isEmpty()) {
                    System.out.println("no notification");
                } else {
                    // The most recently seen notification is fired through its content intent, as
                    // a tap on it would do.
                    notified.get(notified.size() - 1).contentIntent.send();
                }
                break;
            default:
                // Any other command acts on the top screen, so it needs one to be open.
                if (screens.isEmpty()) {
                    System.out.println("(no screen open)");
                    return true;
                }
                if (!onScreen(parts[0], parts, line)) {
                    System.out.println("unknown command");
                    return true;
                }
        }
        // After every command, "show" included, the phone runs for a while and the result is
        // printed.
        settle();
        if (parts[0].equals("network")) {
            System.out.println("(the app's network: " + NetworkUtils.getApn() + ")");
        }
        show();
        return true;
    }

    /** The commands a finger or a key gives the screen in front; false for an unknown one. */
    private boolean onScreen(String command, String[] parts, String line) throws Exception {
        switch (command) {
            case "back":
                key(KeyEvent.KEYCODE_BACK);
                return true;
            case "key":
                // The key name is written in upper case after "KEYCODE_", so "key enter" sends
                // KEYCODE_ENTER.
                key(KeyEvent.keyCodeFromString("KEYCODE_" + parts[1].toUpperCase()));
                return true;
            case "type":
                type(parts[1], parts.length > 2 ? parts[2] : "");
                return true;
            case "click":
                // "click " is six characters; the rest of the line is the key find looks up,
                // spaces included.
                View view = find(line.substring(6));
                if (view == null) {
                    System.out.println("nothing to click: " + line.substring(6));
                } else {
                    tap(view);
                }
                return true;
            case "scroll":
                String list = null;
                boolean up = false;
                int times = 1;
                // The arguments may come in any order: "scroll up 3 orders" sets up, three swipes
                // and the list "orders". A bare "scroll" gives an empty string here.
                for (String arg : line.substring(6).trim().split(" +")) {
                    if (arg.equals("up")) {
                        up = true;
                    } else if (arg.matches("\\d+")) {
                        times = Integer.parseInt(arg);
                    } else if (!arg.isEmpty()) {
                        list = arg;
                    }
                }
                for (int i = 0; i < times; i++) {
                    scroll(list, up);
                    // Each swipe is followed by a few ticks, so a fling can run before the next
                    // swipe starts.
                    settleQuietly();
                }
                return true;
            case "turn":
                turn(parts[1], parts.length > 2 ? parts[2] : "");
                return true;
            default:
                return false;
        }
    }

    // ---- the phone's own parts

    /** Switches the phone's network (Wi-Fi) on or off and tells the app, as the system's broadcast does. */
    private void network(boolean on) throws Exception {
        // The backend's reach is updated first, with the new network state and the current backend
        // state.
        reachBackend(on, backendOn);
        Context app = RuntimeEnvironment.getApplication();
        TestNetwork.set(app, ConnectivityManager.TYPE_WIFI, on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED);
        // The connectivity broadcast lets the app's receivers see the change.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The backend answers while it is up and the phone's network is on; its data stays. */
    private void reachBackend(boolean network, boolean backend) throws Exception {
        boolean wasInReach = networkOn && backendOn;
        networkOn = network;
        backendOn = backend;
        // The backend starts or stops only when its reach changes. With the backend up, turning
        // the network off stops it; turning the backend off then prints nothing; turning the
        // network back on still leaves it out of reach.
        if (network && backend && !wasInReach) {
            TestBackend.backend.start(Backend.DEFAULT_PORT);
            System.out.println("(the backend is in reach)");
        } else if (!(network && backend) && wasInReach) {
            TestBackend.backend.stop();
            System.out.println("(the backend is out of reach)");
        }
    }

    /** Puts the image file before the camera, or, for a text that names no file, a QR code of the text. */
    private static void scanImage(String fileOrText) throws Exception {
        File file = new File(fileOrText);
        if (!file.isFile()) {
            // The QR matrix is 240 by 240; set modules are drawn black and the rest white.
            BitMatrix code = new QRCodeWriter().encode(fileOrText, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) {
                    image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            // Each generated code overwrites the same file, target/scan/code.png.
            file = new File("target/scan/code.png").getAbsoluteFile();
            file.getParentFile().mkdirs();
            ImageIO.write(image, "png", file);
        }
        // The absolute path is stored in the app's settings under
        // CameraTestActivity.KEY_SCAN_IMAGE.
        PrefsUtils.setSettingString(CameraTestActivity.KEY_SCAN_IMAGE, file.getAbsolutePath());
        System.out.println("(before the camera: " + file.getPath() + ")");
    }

    /** Starts a screen as "am start" does: by its class name (short or whole) or by a link, with an optional data URI. */
    private static void open(String nameOrLink, String data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent;
        // A colon marks a link, which is opened with ACTION_VIEW.
        if (nameOrLink.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nameOrLink));
        } else {
            // Data makes it a VIEW intent; without data it is a MAIN intent with no data.
            intent = new Intent(data != null ? Intent.ACTION_VIEW : Intent.ACTION_MAIN).setData(data != null ? Uri.parse(data) : null);
            for (ActivityInfo activity : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities) {
                // A name matches the full class name or its last part: "MainActivity" matches
                // "com.example.MainActivity". The loop does not stop at the first match, so the
                // last matching activity wins.
                if (activity.name.equals(nameOrLink) || activity.name.endsWith("." + nameOrLink)) {
                    intent.setClassName(app.getPackageName(), activity.name);
                }
            }
            if (intent.getComponent() == null) {
                System.out.println("no such screen: " + nameOrLink);
                return;
            }
        }
        try {
            // The start is only recorded here; update later turns it into a screen.
            app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            System.out.println("no screen takes " + intent);
        }
    }

    // ---- the screens, as the phone keeps them

    /** Lets the phone run for a while: requests finish, screens open and close. */
    private void settle() throws Exception {
        // The phone runs for 1.5 seconds of real time, one update every 20 ms, which is about 75
        // turns.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            update();
            Thread.sleep(20);
        }
    }

    /** One turn of the phone: the clock moves on, started screens and services run, finished screens close. */
    private boolean update() throws Exception {
        tick();
        boolean changed = false;
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Recorded starts come out newest first, so the list is reversed and the oldest start is
        // opened first, with each later one on top of it.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivityForResult()) != null; ) {
            started.add(next);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Collections.reverse(started);
        for (ShadowActivity.IntentForResult request : started) {
            open(request);
            changed = true;
        }
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Each service start is handled in turn; a service may be created, started and
            // destroyed within one turn.
            runService(intent);
        }
        // The stack is copied because close removes screens from it.
        for (Screen screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing()) {
                close(screen);
                changed = true;
            }
        }
        reportToastsAndNotifications();
        // A frame is drawn only once the top screen is started and laid out, because a bitmap
        // needs a width and height above zero; the bitmap is freed at once.
        if (!screens.isEmpty() && screens.peek().started && screens.peek().get().getWindow().getDecorView().getWidth() > 0) {
            frame().recycle();
        }
        return changed;
    }

    /** Moves the main looper's clock on by the real time passed, running what falls due. */
    private void tick() {
        long now = System.currentTimeMillis();
        // idleFor runs the main-looper tasks that fall due within the real time that has passed;
        // Math.max keeps a clock that went back from giving a negative time.
        shadowOf(Looper.getMainLooper()).idleFor(Math.max(now - clock, 0), TimeUnit.MILLISECONDS);
        clock = now;
    }

    private void open(ShadowActivity.IntentForResult request) throws Exception {
        Intent intent = request.intent;
        ComponentName component = intent.getComponent();
        // An implicit intent gets the component the package manager resolves, and a copy of the
        // intent carries it.
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Screen top = screens.peek();
        // For CLEAR_TOP the stack is searched from the top for a screen of the same component, and
        // every screen above it is ended. With the stack A, B, C and A started with CLEAR_TOP,
        // both C and B are ended.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (Screen screen : screens) {
                if (screen.get().getComponentName().equals(component)) {
                    while (screens.peek() != screen) {
                        end(screens.pop());
                    }
                    // With SINGLE_TOP as well, the found screen is kept and gets the intent
                    // through onNewIntent: it is restarted if it was stopped, paused first if it
                    // was on top, and then resumed.
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        if (screen.stopped) {
                            screen.controller.restart();
                            screen.stopped = false;
                        } else if (screen == top) {
                            screen.controller.pause();
                        }
                        screen.controller.newIntent(intent).resume();
                        return;
                    }
                    // Without SINGLE_TOP the found screen is ended too, and a fresh one is built
                    // below with the screen under it as the caller.
                    end(screens.pop());
                    top = screens.peek();
                    break;
                }
            }
        }
        // The screen in front is paused before the new one is created, matching the order Android
        // uses.
        if (top != null && top.started && !top.stopped) {
            closeKeyboard(top);
            top.controller.pause();
        }
        Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // Only a start for a result, one with a request code of 0 or more, records the caller that
        // gets the result.
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), request.requestCode >= 0 ? top : null, request);
        screens.push(screen);
        // a screen that finishes in onCreate is never started, as on a phone
        if (!screen.controller.create().get().isFinishing()) {
            screen.controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            screen.started = true;
            // Screens below are stopped only after the new one is resumed, and only those that are
            // started and not yet stopped.
            for (Screen below : screens) {
                if (below != screen && below.started && !below.stopped) {
                    below.controller.stop();
                    below.stopped = true;
                }
            }
        }
    }

    /** Closes a finished screen; the one below gets its result and comes back. */
    private void close(Screen screen) {
        // Only when the top screen closes does the one below come back; a finished screen lower in
        // the stack just leaves.
        boolean wasTop = screens.peek() == screen;
        screens.remove(screen);
        if (screen.started && !screen.stopped) {
            closeKeyboard(screen);
            screen.controller.pause();
        }
        Screen below = wasTop ? screens.peek() : null;
        // A screen below that is itself finishing is not brought back; update closes it in the
        // same pass.
        boolean comesBack = below != null && below.started && !below.get().isFinishing();
        if (comesBack && below.stopped) {
            below.controller.restart();
            below.stopped = false;
        }
        // The result is delivered only while the caller is still on the stack, and before the
        // caller resumes, as Android does.
        if (screen.caller != null && screens.contains(screen.caller)) {
            ShadowActivity finished = shadowOf(screen.get());
            // by the request code the caller gave (a screen may reuse and change the intent it was started with)
            shadowOf(screen.caller.get()).internalCallDispatchActivityResult(null, screen.request.requestCode,
                    finished.getResultCode(), finished.getResultIntent());
        }
        if (comesBack) {
            below.controller.resume();
        }
        // The finished screen is stopped after the one below resumes, and it is always destroyed
        // last.
        if (screen.started && !screen.stopped) {
            screen.controller.stop();
        }
        screen.controller.destroy();
    }

    /** Ends a screen taken off the stack: paused and stopped as far as it had gone, then destroyed. */
    private static void end(Screen screen) {
        if (screen.started && !screen.stopped) {
            closeKeyboard(screen);
            // A screen that is not stopped is paused and then stopped; one that is already
            // stopped, or was never started, goes straight to destroy.
            screen.controller.pause().stop();
        }
        screen.controller.destroy();
    }

    /** The soft keyboard goes with the screen that leaves the front. */
    private static void closeKeyboard(Screen screen) {
        ((InputMethodManager) screen.get().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(screen.get().getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Runs a started service as the phone does: created once, then told of each start until it stops. */
    private void runService(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        ServiceController<? extends Service> service = services.get(type);
        // A service that stopped itself is destroyed before the new start, so a fresh instance is
        // created for it.
        if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
            // it stopped itself since its last start (an IntentService does so on its worker): a phone has destroyed it
            services.remove(type).destroy();
            service = null;
        }
        if (service == null) {
            service = Robolectric.buildService(type.asSubclass(Service.class), intent).create();
            services.put(type, service);
        }
        // Each start is delivered with flags 0 and start id 1; a service that stops itself while
        // handling it is destroyed straight away.
        service.withIntent(intent).startCommand(0, 1);
        if (shadowOf(service.get()).isStoppedBySelf()) {
            services.remove(type).destroy();
        }
    }

    /** What the phone shows beside the screen: toasts, banners, notifications, and what another app (WeChat) took. */
    private void reportToastsAndNotifications() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Toasts are kept in a list that only grows, so only the entries past toastsSeen are new.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            List<String> texts = new ArrayList<>();
            if (toast.getView() != null) {
                collectTexts(toast.getView(), texts);
            } else {
                // A toast without a custom view is read through the text field of its Robolectric
                // shadow.
                texts.add(ReflectionHelpers.<String>getField(shadowOf(toast), "text"));
            }
            System.out.println("(toast) " + String.join(" ", texts));
        }
        if (!screens.isEmpty()) {
            // a banner laid over the screen's content (as AppMsg does) may be gone before the screen is shown
            ViewGroup content = (ViewGroup) screens.peek().get().findViewById(android.R.id.content);
            // Child 0 of the content frame is the screen's layout; children from index 1 on are
            // views laid over it, each printed once.
            for (int i = 1; i < content.getChildCount(); i++) {
                if (!bannersSeen.contains(content.getChildAt(i))) {
                    bannersSeen.add(content.getChildAt(i));
                    List<String> texts = new ArrayList<>();
                    collectTexts(content.getChildAt(i), texts);
                    System.out.println("(banner) " + String.join(" ", texts));
                }
            }
        }
        List<SendMessageToWX.Req> shared = StandInWXAPI.getReceived();
        for (; sharedSeen < shared.size(); sharedSeen++) {
            WXMediaMessage message = shared.get(sharedSeen).message;
            // Each message the app sent through StandInWXAPI is printed once, with its title and
            // the webpageUrl of its media object.
            System.out.println("(WeChat takes) " + message.title + " " + message.mediaObject.webpageUrl);
        }
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            // A notification still posted on later turns is recognised with contains and is not
            // printed again.
            if (!notified.contains(notification)) {
                notified.add(notification);
                System.out.println("(notification) " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A TextView is collected only if it is visible and holds text; the walk then goes down
        // into every child of a group, in order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    // ---- the windows of the top screen

    /** The top screen's shown windows, the topmost first: its dialogs and popups, then the screen itself. */
    private List<View> windows() {
        Activity top = screens.peek().get();
        List<View> windows = new ArrayList<>();
        // WindowManagerGlobal's mViews lists the root view of every window added, oldest first; it
        // is read by reflection and copied before use.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : new ArrayList<>(roots)) {
            if (root != top.getWindow().getDecorView() && owner(root.getContext()) == top
                    && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()) {
                // Each match is put at the front, so later windows, which lie on top, come first.
                windows.add(0, root);
            }
        }
        windows.add(top.getWindow().getDecorView());
        return windows;
    }

    /** The windows that take a touch: from the top down to the first modal one. */
    private List<View> touchable() {
        List<View> touchable = new ArrayList<>();
        for (View window : windows()) {
            touchable.add(window);
            int flags = params(window).flags;
            // A window with neither NOT_TOUCH_MODAL nor NOT_FOCUSABLE takes every touch, so
            // nothing below it is listed. A modal dialog gives only itself; a non-focusable popup
            // gives the popup and then the screen.
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                break;
            }
        }
        return touchable;
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    private static Activity owner(Context context) {
        // Wrappers are unwrapped until an Activity is reached, so dialogs built on a themed
        // wrapper still count as the screen's; anything else gives null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** A shown view of the touchable windows with that id, or else with that text (an exact match first). */
    private View find(String key) {
        Activity top = screens.peek().get();
        // getIdentifier returns 0 for an unknown id name, so pass 0 can match nothing.
        int id = top.getResources().getIdentifier(key, "id", top.getPackageName());
        // Each pass searches every touchable window before the next pass starts, so an id match in
        // any window wins over a text match, and an exact text match wins over a partial one.
        for (int pass = 0; pass < 3; pass++) {
            for (View window : touchable()) {
                View found = find(window, key, id, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        // "ID N": the Nth view in the view ID, as a tappable view that nothing else names is printed
        String[] place = key.split(" ");
        // For "photos 3", the third child of the view found as "photos" is returned; a number
        // larger than the child count gives null.
        View group = place.length == 2 && place[1].matches("[1-9][0-9]*") ? find(place[0]) : null;
        if (group instanceof ViewGroup && Integer.parseInt(place[1]) <= ((ViewGroup) group).getChildCount()) {
            View child = ((ViewGroup) group).getChildAt(Integer.parseInt(place[1]) - 1);
            return onScreen(child) ? child : null;
        }
        return null;
    }

    private static View find(View view, String key, int id, int pass) {
        // A view that is not on screen is skipped together with everything inside it.
        if (!onScreen(view)) {
            return null;
        }
        // A TextView is matched by its text and any other view by its content description; a
        // button's description is never checked.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (pass == 0 ? id != 0 && view.getId() == id
                : text != null && (pass == 1 ? text.toString().trim().equals(key) : text.toString().contains(key))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), key, id, pass);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown, and at least partly inside its window (not on a page or a row scrolled away). */
    private static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when no part of the view is visible inside its
        // window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    // ---- the finger and the keyboard

    /** A tap at the centre of the view's visible part, on its window. */
    private void tap(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        View window = view.getRootView();
        long time = SystemClock.uptimeMillis();
        // The visible rectangle is in the coordinates of the window's root, which are the ones the
        // root's dispatchTouchEvent takes; the finger lifts 50 ms after it touches.
        touch(window, time, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), time);
        touch(window, time, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), time + 50);
        // A view runs its click through a posted message after the lift, so one tick lets the
        // click happen.
        tick();
    }

    private static void touch(View window, long downTime, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drawn up over the list (or the screen) by most of its height, so later rows come into view; "up" draws it down. */
    private void scroll(String key, boolean up) {
        // Without a key, or when the key names nothing, the largest scrollable view in the
        // touchable windows is used, searching from the topmost window down.
        View list = key != null ? find(key) : null;
        if (list == null) {
            for (View window : touchable()) {
                list = largestScrollable(window, up ? -1 : 1, null);
                if (list != null) {
                    break;
                }
            }
        }
        if (list == null) {
            System.out.println("nothing to scroll");
            return;
        }
        Rect rect = new Rect();
        list.getGlobalVisibleRect(rect);
        float x = rect.exactCenterX();
        // The finger moves over 70% of the list's visible height: for a list 500 tall with its top
        // at 100, from 525 to 175, or the other way for up.
        float from = up ? rect.top + rect.height() * 0.15f : rect.bottom - rect.height() * 0.15f;
        float to = up ? rect.bottom - rect.height() * 0.15f : rect.top + rect.height() * 0.15f;
        View window = list.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, x, from, down);
        for (int i = 1; i <= 20; i++) {
            // Twenty moves, 25 ms apart, each 1/20 of the way.
            touch(window, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20, down + i * 25);
        }
        // the finger rests before it lifts, so the list stops where it was drawn to
        touch(window, down, MotionEvent.ACTION_UP, x, to, down + 20 * 25 + 300);
        tick();
    }

    private static View largestScrollable(View view, int direction, View best) {
        if (!onScreen(view)) {
            return best;
        }
        // The largest view by area that can still scroll in that direction is kept; when two are
        // the same size, the first found stays.
        if (view.canScrollVertically(direction) && (best == null || view.getHeight() * view.getWidth() > best.getHeight() * best.getWidth())) {
            best = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                best = largestScrollable(((ViewGroup) view).getChildAt(i), direction, best);
            }
        }
        return best;
    }

    /** Turns a wheel (NumberPicker) or a drop-down list (Spinner) to the row with that text, or to row N (from 1). */
    private void turn(String key, String row) {
        View view = find(key);
        if (view instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) view;
            // The target is a picker value, between the minimum and the maximum, not a row index.
            int target = rowIndex(wheel.getDisplayedValues(), wheel.getMinValue(), wheel.getMaxValue(), row);
            if (target < 0) {
                System.out.println("no such row: " + row);
                return;
            }
            // as a swipe: the scroll starts, the wheel passes each row on the way, the scroll ends
            ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "onScrollStateChange",
                    ReflectionHelpers.ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
            while (wheel.getValue() != target) {
                // One step at a time with notification on, so the app's change listener sees every
                // row: from 2 to 5 it gets 3, 4 and 5.
                ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "setValueInternal",
                        ReflectionHelpers.ClassParameter.from(int.class, wheel.getValue() + (target > wheel.getValue() ? 1 : -1)),
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
            ReflectionHelpers.callInstanceMethod(NumberPicker.class, wheel, "onScrollStateChange",
                    ReflectionHelpers.ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE));
        } else if (view instanceof AbsSpinner) {
            AbsSpinner list = (AbsSpinner) view;
            String[] rows = new String[list.getCount()];
            for (int i = 0; i < rows.length; i++) {
                List<String> texts = new ArrayList<>();
                // Each row's text is taken from the view the adapter builds for it.
                collectTexts(list.getAdapter().getView(i, null, list), texts);
                rows[i] = String.join(" ", texts);
            }
            int target = rowIndex(rows, 0, rows.length - 1, row);
            if (target < 0) {
                System.out.println("no such row: " + row);
                return;
            }
            list.setSelection(target);
        } else {
            System.out.println("no wheel or list: " + key);
        }
    }

    // A text match comes first; only then is the row read as a number from 1. With values 5 to 9
    // and no texts, "7" matches the text 7 and gives 7; with texts "a", "b", "c" from 0, "2" gives
    // 1; anything else gives -1.
    private static int rowIndex(String[] rows, int min, int max, String row) {
        for (int i = min; i <= max; i++) {
            String text = rows != null ? rows[i - min] : String.valueOf(i);
            if (text.equals(row)) {
                return i;
            }
        }
        try {
            int n = Integer.parseInt(row);
            return n >= 1 && n <= max - min + 1 ? min + n - 1 : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Taps the field (it takes the focus and the keyboard opens), then types the text in place of what it held. */
    private void type(String key, String text) {
        View view = find(key);
        if (!(view instanceof EditText)) {
            System.out.println("nothing to type into: " + key);
            return;
        }
        EditText field = (EditText) view;
        // The tap gives the field focus and opens the keyboard, and the ticks let the posted work
        // finish before typing.
        tap(field);
        settleQuietly();
        field.getText().clear();
        // Characters are appended one at a time, so text watchers see each keystroke.
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    private void settleQuietly() {
        for (int i = 0; i < 5; i++) {
            tick();
        }
    }

    /**
     * A key as the phone sends it. With the soft keyboard open, Enter is its action key (the
     * field's editor action, or a new line) and Back first goes to the views, then closes the
     * keyboard; otherwise the key goes through the top window to the screen.
     */
    private void key(int code) {
        Context app = RuntimeEnvironment.getApplication();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The key goes to the topmost touchable window and to the view that has focus in it.
        View window = touchable().get(0);
        View focused = window.findFocus();
        if (shadowOf(imm).isSoftInputVisible() && focused != null) {
            if (code == KeyEvent.KEYCODE_ENTER && focused instanceof TextView) {
                EditorInfo info = new EditorInfo();
                InputConnection connection = focused.onCreateInputConnection(info);
                // The field's IME options come from the input connection it creates; a field that
                // sets IME_FLAG_NO_ENTER_ACTION, or gives no action, gets a plain Enter key.
                int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
                if (connection != null && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0
                        && action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED) {
                    connection.performEditorAction(action);
                    return;
                }
            }
            if (code == KeyEvent.KEYCODE_BACK) {
                // The non-short-circuit & sends both the down and the up event; only when neither
                // is handled does the keyboard close.
                if (!window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, code))
                        & !window.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, code))) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                return;
            }
        }
        long time = SystemClock.uptimeMillis();
        // Down and up are sent 50 ms apart through the window, as a hardware key would be.
        window.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, 0));
        window.dispatchKeyEvent(new KeyEvent(time, time + 50, KeyEvent.ACTION_UP, code, 0));
    }

    /** The soft keyboard opened or closed: the top screen's windows are laid out again, as on a phone. */
    private void keyboard(boolean shown) {
        if (!screens.isEmpty()) {
            for (View window : windows()) {
                // requestLayout makes each window read the display size again, now smaller or
                // larger because of PhoneDisplay.
                window.requestLayout();
            }
        }
    }

    // ---- what the phone shows

    private void show() throws Exception {
        if (screens.isEmpty()) {
            System.out.println("(no screen open)");
            return;
        }
        Activity top = screens.peek().get();
        // The frame is drawn before the texts are printed, so what it moves on is already shown in
        // the texts.
        Bitmap bitmap = frame();
        List<View> windows = windows();
        System.out.println("== " + top.getClass().getSimpleName());
        for (View window : windows) {
            if (window != top.getWindow().getDecorView()) {
                // Window types in the sub-window range are popups attached to the screen; any
                // other extra window is listed as a dialog.
                System.out.println(params(window).type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                        && params(window).type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "-- popup" : "-- dialog");
            } else if (windows.size() > 1) {
                System.out.println("-- screen");
            }
            printTexts(window, top);
        }
        if (shadowOf((InputMethodManager) top.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible()) {
            System.out.println("-- (the soft keyboard is open)");
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are numbered in the order shown, for example "03-MainActivity.png", so a directory
        // listing follows the session.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, top.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen written to " + file.getPath() + ")");
    }

    /**
     * Draws the top screen's windows, one over the other, as the phone shows them; drawing a frame
     * also moves on what animates (a pager's or a list's scroll).
     */
    private Bitmap frame() {
        List<View> windows = windows();
        View screen = screens.peek().get().getWindow().getDecorView();
        int width = screen.getWidth();
        int height = screen.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Windows are drawn from the bottom up, so those on top cover the ones below.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            WindowManager.LayoutParams params = params(window);
            if (window == screen) {
                // The screen's window is measured and laid out to the full size on every frame.
                window.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                window.layout(0, 0, width, height);
                window.draw(canvas);
                continue;
            }
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // A window that dims what is behind it first darkens everything drawn so far, with
                // its dimAmount as the alpha.
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect frame = new Rect();
            // No gravity means the top-left corner. Gravity.apply places the window inside the
            // screen with its x and y offsets: a 300 by 200 dialog at CENTER in 360 by 640 lands
            // at (30, 220).
            Gravity.apply(params.gravity == 0 ? Gravity.TOP | Gravity.START : params.gravity,
                    window.getWidth(), window.getHeight(), new Rect(0, 0, width, height), params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** A printed line's start: indented, with the view's R.id name if it has one. */
    private static String label(String id) {
        // An empty id gives only the indent, as in "  Save"; otherwise "  [save_btn] Save".
        return "  " + (id.isEmpty() ? "" : "[" + id + "] ");
    }

    /** The view's R.id name, or "" where it has none of the app's. */
    private static String idName(View view, Activity activity) {
        // Only ids whose package byte is 0x7f belong to the app, for example 0x7f0a0012 >>> 24 =
        // 0x7f; framework ids and generated ids give "".
        return view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? activity.getResources().getResourceEntryName(view.getId()) : "";
    }

    private static void printTexts(View view, Activity activity) {
        // A web view is handled before the on-screen check, which it would fail without a size.
        if (view instanceof WebView && view.isShown()) {
            // no page is drawn here, nor is a web view given a size: the address it loaded tells what it shows
            System.out.println(label(idName(view, activity)) + "(web page) " + ((WebView) view).getUrl());
            return;
        }
        if (!onScreen(view)) {
            return;
        }
        String id = idName(view, activity);
        if (view instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) view;
            String[] rows = wheel.getDisplayedValues();
            // The row counts from the wheel's minimum, so it indexes the displayed texts and is
            // printed counting from 1.
            int row = wheel.getValue() - wheel.getMinValue();
            System.out.println(label(id) + "(wheel, row " + (row + 1) + " of "
                    + (wheel.getMaxValue() - wheel.getMinValue() + 1) + ") " + (rows != null ? rows[row] : wheel.getValue()));
            return;
        }
        if (view instanceof AbsSpinner) {
            AbsSpinner list = (AbsSpinner) view;
            List<String> texts = new ArrayList<>();
            collectTexts(list.getSelectedView(), texts);
            System.out.println(label(id) + "(list, row " + (list.getSelectedItemPosition() + 1)
                    + " of " + list.getCount() + ") " + String.join(" ", texts));
            return;
        }
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // a description is shown where no text tells the view (an image, a photo cell)
        CharSequence description = texts.isEmpty() ? view.getContentDescription() : null;
        // A tappable view with no id, text or description is named after its parent's id and its
        // place, the same "ID N" form find accepts.
        if (id.isEmpty() && view.isClickable() && texts.isEmpty() && description == null && view.getParent() instanceof ViewGroup) {
            // a tappable view that nothing names (a photo) is named by its place in its parent: "ID N"
            ViewGroup parent = (ViewGroup) view.getParent();
            String parentId = idName(parent, activity);
            if (!parentId.isEmpty()) {
                id = parentId + " " + (parent.indexOfChild(view) + 1);
            }
        }
        // A view that is not a TextView gets its own line only when it has a description, or when
        // it is tappable and has an id.
        if (!(view instanceof TextView) && (description != null || view.isClickable() && !id.isEmpty())) {
            System.out.println(label(id) + (description != null ? "<" + description + "> " : "")
                    + (view.isClickable() ? "(tappable)" : ""));
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint in parentheses, and an empty field of any other
            // kind prints nothing unless it has an id.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (text instanceof EditText && text.getHint() != null ? "(" + text.getHint() + ")" : "");
            if (!shown.isEmpty() || !id.isEmpty()) {
                System.out.println(label(id) + shown
                        + (view.isEnabled() ? "" : "  (disabled)")
                        + (text instanceof android.widget.Checkable && ((android.widget.Checkable) text).isChecked() ? "  (checked)" : "")
                        + (view.isFocused() ? "  (focused)" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed after their parent, in the order of the layout, so the output
            // follows the view tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), activity);
            }
        }
    }
}
