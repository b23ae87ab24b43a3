/*
 * Drives LoginActivity against a backend started once for the class, which records the last SMS
 * code texted to each phone. requestCode opens the screen, asks for a code and waits until a new
 * code is recorded and the button shows its countdown. The tests then log in with that code, enter
 * a wrong one, toggle the agreement, or check the local input hints that send no request. After
 * each test the class waits for outstanding replies.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SMS-code login against the backend stand-in: the code button, the login that opens the home
 * tabs, the code the server refuses, and the screen's own input checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000002";

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void waitForReplies() throws Exception {
        Wait.forReplies();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    private LoginActivity login;

    private TextView view(int id) {
        return (TextView) login.findViewById(id);
    }

    /** Opens the login, types the phone and asks for a code; returns the code the stand-in texted. */
    private String requestCode() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        view(R.id.loginP_phone_et).setText(PHONE);
        // The backend persists between tests in this class, so an earlier code for the same phone
        // may already exist; the wait requires a different one.
        String before = TestBackend.backend.data.smsCode(PHONE);
        view(R.id.loginP_sms_btn).performClick();
        // The countdown text on the button confirms the app handled the reply, not just that the
        // backend got the request.
        Wait.until(() -> TestBackend.backend.data.smsCode(PHONE) != null
                && !TestBackend.backend.data.smsCode(PHONE).equals(before) && view(R.id.loginP_sms_btn).getText().toString().contains("秒"));
        return TestBackend.backend.data.smsCode(PHONE);
    }

    @Test
    public void codeLoginOpensTheHomeTabs() throws Exception {
        String code = requestCode();
        // The button counts down 60 s, then offers a new code.
        assertFalse(view(R.id.loginP_sms_btn).isEnabled());
        // Advances the main looper's clock past the 60-second countdown; at 61 s the button is
        // enabled again and shows the retry hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(view(R.id.loginP_sms_btn).isEnabled());
        assertEquals(login.getString(R.string.login_sms_hint2), view(R.id.loginP_sms_btn).getText().toString());

        // Login stays disabled until a code is typed.
        assertFalse(view(R.id.loginP_login).isEnabled());
        view(R.id.loginP_sms_et).setText(code);
        assertTrue(view(R.id.loginP_login).isEnabled());
        // May be null; String.valueOf below turns null into the text "null", so the comparison
        // still runs.
        String before = AccountManager.getInstance().getSessionId();
        view(R.id.loginP_login).performClick();

        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A new session, kept with the login reply.
        Wait.until(() -> !String.valueOf(before).equals(AccountManager.getInstance().getSessionId())
                && AccountManager.getInstance().isLoggedIn());
        // The staff name comes from the login reply for this phone.
        assertEquals("李美容师", AccountManager.getInstance().getStaffName());
    }

    @Test
    public void rejectedCodeShowsTheServersMessageAndStays() throws Exception {
        String code = requestCode();
        // Picks whichever of the two fixed codes differs from the texted one, so the entry is
        // always wrong.
        view(R.id.loginP_sms_et).setText(code.equals("000000") ? "111111" : "000000");
        String session = AccountManager.getInstance().getSessionId();
        view(R.id.loginP_login).performClick();

        // The toast carries the server's own refusal message.
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A refused login leaves the session as it was.
        assertEquals(session, AccountManager.getInstance().getSessionId());
    }

    @Test
    public void doneWithTheAgreementNotAcceptedSendsNoLogin() throws Exception {
        String code = requestCode();
        // The agreement starts accepted; this click withdraws it, which keeps the login button
        // disabled even with a code typed.
        view(R.id.loginP_agreement_iv).performClick();
        view(R.id.loginP_sms_et).setText(code);
        assertFalse(view(R.id.loginP_login).isEnabled());
        // The keyboard's Done takes the login path and is refused locally with the agreement
        // toast.
        view(R.id.loginP_sms_et).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请先同意用户协议", CustomerSteps.toast());

        // Accepted, a wrong code is refused after it; the code texted is still unused.
        view(R.id.loginP_agreement_iv).performClick();
        view(R.id.loginP_sms_et).setText(code.equals("000000") ? "111111" : "000000");
        view(R.id.loginP_login).performClick();
        Wait.until(() -> "验证码错误".equals(CustomerSteps.toast()));
        // The refused attempt does not use up the texted code.
        assertEquals(code, TestBackend.backend.data.smsCode(PHONE));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void inputChecksShowTheirHintsAndSendNothing() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no phone typed, the code button shows the phone hint and stays enabled, so no
        // countdown or request starts.
        view(R.id.loginP_sms_btn).performClick();
        assertEquals(View.VISIBLE, view(R.id.loginP_phone_hint).getVisibility());
        assertEquals("请输入手机号", view(R.id.loginP_phone_hint).getText().toString());
        assertTrue(view(R.id.loginP_sms_btn).isEnabled());

        // Seven digits fail the format check.
        view(R.id.loginP_phone_et).setText("1380000");
        view(R.id.loginP_sms_btn).performClick();
        assertEquals("手机号格式不正确", view(R.id.loginP_phone_hint).getText().toString());
        assertTrue(view(R.id.loginP_sms_btn).isEnabled());

        // Done on the keyboard with no code: the code's hint.
        view(R.id.loginP_phone_et).setText(PHONE);
        // Done with a phone but no code shows the code hint instead of sending a login.
        view(R.id.loginP_sms_et).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, view(R.id.loginP_sms_hint).getVisibility());
        assertEquals("请输入验证码", view(R.id.loginP_sms_hint).getText().toString());
    }
}
