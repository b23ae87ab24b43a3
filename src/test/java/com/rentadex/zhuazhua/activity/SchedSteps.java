/*
 * Shared Robolectric steps for the schedule and achievement tests: opening a screen from the home
 * tabs' profile menu, taking the next started screen, and reading or tapping views by their text.
 * next() links the steps: it turns the latest intent an activity started into a built, shown
 * activity, so openFromProfile and the tests chain screens by calling it after each tap.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.testing.Wait;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the schedule and achievement tests share: the profile menu, the texts shown, a tap on a text. */
final class SchedSteps {

    private SchedSteps() {
    }

    /** From the home tabs the login opened, the profile menu's entry opens its screen. */
    static Activity openFromProfile(Intent started, String entry) throws Exception {
        // Fails early if the login started anything but the home tabs.
        assertEquals(HomeTabActivity.class.getName(), started.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeTabActivity.class, started).setup().get();
        home.findViewById(R.id.home_tab_profile).performClick();
        Wait.until(() -> true);
        ((View) find(home.getWindow().getDecorView(), entry).getParent()).performClick();
        // The entry's tap is expected to start the screen that is returned.
        return next(home);
    }

    /** The screen the activity started, created and shown. */
    static Activity next(Activity from) throws Exception {
        // Only peeks, so the intent stays queued until it is taken on the next line.
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is taken from the intent's component name, so any Activity subclass can be
        // built this way.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** The visible texts under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, even children that are visible
        // themselves.
        if (view.getVisibility() == View.VISIBLE) {
            // Buttons and edit fields count too, since they are TextViews.
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                // Children are walked depth first in child order, so the texts keep the on-screen
                // nesting order.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The first view under root showing the text. */
    static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the given text, ignoring case, not just exact matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The missing text is the failure message, so a failed lookup names what was not found.
        assertNotNull(text, found.isEmpty() ? null : found.get(0));
        return found.get(0);
    }

    static void click(View root, String text) {
        find(root, text).performClick();
    }
}
