package com.rentadex.zhuazhua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rentadex.zhuazhua.activity.LoginActivity;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.zhuazhua.protocol.CMDProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Android starts it, under Robolectric: the backend stand-in runs on loopback, the
 * application starts, and the launcher screen opens. Each screen shown has its texts printed and a
 * PNG written to target/screens. Then commands are read, one a line, from standard input (or from
 * the system property start.steps, separated by ";"):
 *   type ID TEXT   types TEXT into the view with id ID (R.id name)
 *   click ID|TEXT  clicks the view with that id, or with that text
 *   back           presses Back
 *   show           shows the screen again
 *   quit
 * The backend's console prints what it would have sent elsewhere, such as the SMS login code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartScreen {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private int shots;

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void run() throws Exception {
        Wait.until(() -> DatabaseHelper.getInstance().get(CMDProto.APP_COMMAND.GetAppSetting.toString()) != null);
        screens.push(Robolectric.buildActivity(LoginActivity.class).setup());
        settle();
        show();
        String steps = System.getProperty("start.steps");
        if (steps != null && !steps.isEmpty()) {
            for (String step : steps.split(";")) {
                if (!step(step.trim())) {
                    return;
                }
            }
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && step(line.trim())) {
            // next command
        }
    }

    private boolean step(String line) throws Exception {
        if (line.isEmpty()) {
            return true;
        }
        System.out.println("> " + line);
        String[] parts = line.split(" ", 3);
        Activity top = screens.peek().get();
        switch (parts[0]) {
            case "quit":
                return false;
            case "show":
                break;
            case "back":
                top.onBackPressed();
                break;
            case "type":
                ((TextView) find(top, parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "click":
                View view = find(top, line.substring(6));
                if (view == null || !click(view)) {
                    System.out.println("nothing to click: " + line.substring(6));
                }
                break;
            default:
                System.out.println("unknown command");
                return true;
        }
        settle();
        show();
        return true;
    }

    /** Clicks the view, or the first of its parents that takes the click (a list's row). */
    private static boolean click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
            if (v.hasOnClickListeners() && v.performClick()) {
                return true;
            }
        }
        return false;
    }

    /** Lets requests finish, opens the screens that were started and drops the finished ones. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            Wait.until(() -> true);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && !screens.isEmpty()) {
                next = shadowOf(screens.peek().get()).getNextStartedActivity();
            }
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.push(Robolectric.buildActivity(type, next).setup());
            }
            List<ActivityController<? extends Activity>> finished = new ArrayList<>();
            for (ActivityController<? extends Activity> c : screens) {
                if (c.get().isFinishing()) {
                    finished.add(c);
                }
            }
            for (ActivityController<? extends Activity> c : finished) {
                screens.remove(c);
                c.pause().stop().destroy();
            }
            if (!screens.isEmpty() && finished.size() > 0) {
                screens.peek().resume();
            }
            Thread.sleep(20);
        }
    }

    private void show() throws Exception {
        if (screens.isEmpty()) {
            System.out.println("(no screen open)");
            return;
        }
        Activity top = screens.peek().get();
        View root = top.getWindow().getDecorView();
        System.out.println("== " + top.getClass().getSimpleName());
        printTexts(root, top);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, top.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen written to " + file.getPath() + ")");
    }

    private static void printTexts(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                    ? activity.getResources().getResourceEntryName(view.getId()) : "";
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : (text instanceof EditText && text.getHint() != null ? "(" + text.getHint() + ")" : "");
            if (!shown.isEmpty() || !id.isEmpty()) {
                System.out.println("  " + (id.isEmpty() ? "" : "[" + id + "] ") + shown
                        + (view.isEnabled() ? "" : "  (disabled)"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), activity);
            }
        }
    }

    private static View find(Activity activity, String key) {
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        if (id != 0 && activity.findViewById(id) != null) {
            return activity.findViewById(id);
        }
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
