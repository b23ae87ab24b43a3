/*
 * Drives the app's screens under Robolectric for the customer and booking tests. login types the
 * phone and asks for an SMS code, reads that code from the test backend's data once the reply has
 * arrived, and submits it. It then waits for the login screen to finish, for the account to be
 * logged in, and for pending replies to be handled. child and Child.handBack are used as a pair.
 * child waits for the parent to start a screen for a result, checks its class and builds that
 * screen from a copy of the started intent; handBack later passes the screen's result back to the
 * parent with the original request code.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the customer and booking tests share: logging in, the toast shown, screens opened for a result. */
final class CustomerSteps {

    private CustomerSteps() {
    }

    /** Logs in through LoginActivity with the SMS code the backend stand-in made; returns the home it opens. */
    static Intent login(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.loginP_phone_et)).setText(phone);
        login.findViewById(R.id.loginP_sms_btn).performClick();
        // The SMS request is answered on another thread, so the code exists in the backend data
        // only after that reply; reading it earlier would put null into the code field.
        Wait.until(() -> TestBackend.backend.data.smsCode(phone) != null);
        ((TextView) login.findViewById(R.id.loginP_sms_et)).setText(TestBackend.backend.data.smsCode(phone));
        login.findViewById(R.id.loginP_login).performClick();
        // The login screen finishing is what shows the code was accepted; the account check
        // follows because the reply is saved separately.
        Wait.until(login::isFinishing);
        // The reply is saved on another thread.
        Wait.until(AccountManager.getInstance()::isLoggedIn);
        // The code's toast and the other replies of the login come before the test goes on.
        Wait.forReplies();
        shadowOf(login).getNextStartedActivityForResult();
        return shadowOf(login).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast (the app's toasts have a view of their own). */
    static String toast() {
        // With no toast yet this returns null, so callers writing "literal".equals(toast()) inside
        // a wait get false rather than an exception.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        // A toast built with a custom view keeps its text in R.id.toast_text; a plain text toast
        // has no view, so Robolectric's recorded text is used.
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }

    /** The screen the activity started for a result, created and shown. */
    static <T extends Activity> Child<T> child(Activity parent, Class<T> type) throws Exception {
        // The parent may start the screen from a reply on another thread, hence the wait; peek
        // leaves the start queued for the get on the next line.
        Wait.until(() -> shadowOf(parent).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        // Fails at once if the parent opened a different screen than the caller expects.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return new Child<>(parent, started, Robolectric.buildActivity(type, new Intent(started.intent)).setup());
    }

    static final class Child<T extends Activity> {
        final Activity parent;
        /**
         * Keeps the request code the parent used, which handBack must hand to onActivityResult for
         * the parent to match it.
         */
        final ShadowActivity.IntentForResult started;
        final ActivityController<T> controller;

        Child(Activity parent, ShadowActivity.IntentForResult started, ActivityController<T> controller) {
            this.parent = parent;
            this.started = started;
            this.controller = controller;
        }

        T get() {
            return controller.get();
        }

        /** Waits for the screen to finish and hands its result to the parent. */
        void handBack() throws Exception {
            Wait.until(() -> get().isFinishing());
            shadowOf(parent).callOnActivityResult(started.requestCode, shadowOf(get()).getResultCode(), shadowOf(get()).getResultIntent());
        }
    }
}
