/*
 * Runs the phone and SMS-code login screen. The text watchers and the agreement checkbox set
 * phoneFilled, smsFilled and checkPassed, and updateLoginButton enables the login button only when
 * all three are true. Code requests and login calls go through a shared AchievementLoader. Its
 * results reach MyUsermCbk only while the activity is resumed, because the callback is added in
 * onResume and removed in onPause. A successful login response is passed to a ResponseDispatcher
 * that reports back through onComplete or onError. onComplete stores the session and opens either
 * the merchant view or the home tabs.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.app.AppStep;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.fragment.BaseFragment;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.AppUtils;
import com.rentadex.zhuazhua.utils.InputValidator;
import com.rentadex.zhuazhua.utils.JumpUrlUtils;
import com.rentadex.zhuazhua.utils.LogUtils;
import com.rentadex.zhuazhua.utils.Navigator;
import com.rentadex.zhuazhua.widget.LinkTextView;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.InterfaceProto;
import com.zhuazhua.protocol.SaaSInterfaceProto;

public class LoginActivity extends TitleBarActivity implements View.OnClickListener,View.OnFocusChangeListener,TextView.OnEditorActionListener,
        ResponseDispatcher.Callback {

    /**
     * Sends both the SMS-code request and the login request; replies come back only to callbacks
     * added to it.
     */
    protected AchievementLoader loader;
    /**
     * One instance is used for every add and remove, so removeCallback in onPause drops the same
     * object that onResume added.
     */
    protected MyUsermCbk userCallback;

    protected TextView smsButton;// 验证码
    protected Button loginButton; // 按钮

    protected EditText phoneEdit;// 电话
    protected TextView phoneHint;
    protected EditText smsEdit;// 验证码
    protected TextView smsHint;
    protected CheckBox agreementCheck;// 选择协议
    protected LinkTextView agreementText;

    protected InputMethodManager inputMethodManager;

    /**
     * Runs for 60 seconds with 1-second ticks; it is cancelled in onDestroy so it cannot touch
     * views after the activity ends.
     */
    protected SmsCountDownTimer smsTimer;

    /**
     * Starts as true, so the agreement counts as accepted until the checkbox listener changes it.
     */
    protected boolean checkPassed = true;
    protected boolean phoneFilled = false;
    protected boolean smsFilled = false;
    /**
     * Set to true while the SMS countdown is showing and back to false when it ends.
     */
    protected boolean countingDown = false;
    public Button mRegistBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        bindViews();
        bindListeners();

        loader = new AchievementLoader();
        userCallback = new MyUsermCbk();
        smsTimer = new SmsCountDownTimer(60 * 1000, 1000);
        // Stays disabled until updateLoginButton sees phone and SMS filled and checkPassed true.
        loginButton.setEnabled(false);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Clears the activities above this one in the app's own stack, so the login screen becomes
        // the top.
        AppUtils.ActivityStack.clearTop(this);
        AppDataRequest.run(AppStep.create(9,null));
    }

    // 标题栏与协议区域
    protected void setupLoginTitle() {
        setupLeft(false, false, 0);
        setupTitle(true, R.string.loginP_title);

        findViewById(R.id.loginP_title).setVisibility(View.GONE);
        findViewById(R.id.loginP_view).setVisibility(View.GONE);
        findViewById(R.id.loginP_layout_agreement).setVisibility(View.VISIBLE);
    }

    protected void bindViews() {
        smsButton = (TextView) findViewById(R.id.loginP_sms_btn);
        loginButton = (Button) findViewById(R.id.loginP_login);
        phoneEdit = (EditText) findViewById(R.id.loginP_phone_et);
        phoneHint = (TextView) findViewById(R.id.loginP_phone_hint);
        smsEdit = (EditText) findViewById(R.id.loginP_sms_et);
        smsHint = (TextView) findViewById(R.id.loginP_sms_hint);
        agreementCheck = (CheckBox) findViewById(R.id.loginP_agreement_iv);
        agreementText = (LinkTextView) findViewById(R.id.loginP_agreement_tv);
        mRegistBt = (Button)findViewById(R.id.regist_bt);
    }

    protected void bindListeners() {
        smsButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementText.setTextIsSelectable(true);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementCheck.setOnCheckedChangeListener(new LoginCheckedListener(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        smsEdit.addTextChangedListener(new SmsTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(this);
        smsEdit.setOnEditorActionListener(this);
        mRegistBt.setOnClickListener(this);
    }

    /** 登录按钮是否可用 */
    public void updateLoginButton() {
        // All three flags must be true; clearing any one of them, for example emptying the phone
        // field, disables the button again.
        if (smsFilled && phoneFilled && checkPassed) {
            loginButton.setEnabled(true);// 登录按钮可点击
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, and removed in onPause, so no loader result reaches
        // this screen while it is in the background.
        loader.addCallback(userCallback);
        setupLoginTitle(); // 设置标题栏
    }

    @Override
    protected void onPause() {
        super.onPause();
        loader.removeCallback(userCallback);
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsTimer != null)
            smsTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is disabled before the request goes out, so a second tap cannot send it
            // again; onGetSmsCodeFail turns it back on.
            case R.id.loginP_sms_btn:
                String phone = phoneEdit.getText().toString();
                if (validatePhone(phone)) {
                    smsButton.setEnabled(false);
                    loader.sendSmsCode(phone);
                }
                break;
            case R.id.loginP_agreement_iv:
                if (agreementCheck.isEnabled()) {
                    agreementCheck.setEnabled(false);
                } else {
                    agreementCheck.setEnabled(true);
                }
                break;
            case R.id.loginP_agreement_tv:
                Navigator.openBrowser(this, AppConfig.getProtocolUrl());
                break;
            case R.id.loginP_login:
            	submitLogin();
                break;
            // Opens the stored jump URL with key 1000; onComplete saves these URLs from an earlier
            // login response.
            case R.id.regist_bt:
                JumpUrlUtils.openJumpUrl(1000);
                break;
        }
    }

	protected void submitLogin() {
        // The phone is validated first. An empty SMS code then only shows the hint and sends
        // nothing, as does an agreement not accepted.
        String phone = phoneEdit.getText().toString();
        String verifySmsCode = smsEdit.getText().toString();
        if(validatePhone(phone)){
        	if(InputValidator.isSmsCodeEmpty(LoginActivity.this, false, verifySmsCode)){
                smsHint.setText(R.string.toast_sms_null);
                smsHint.setVisibility(View.VISIBLE);
            } else {
                if (!checkPassed) {
                    ToastHelper.makeText(this, R.string.toast_check_no, Toast.LENGTH_SHORT).show();
                } else {
                    // 验证成功，登录
                    loader.login(phone, verifySmsCode);
                }
            }
        }
	}

    /**
     * Returns false and shows the matching hint for an empty phone number or an invalid one; it
     * returns true only when both checks pass.
     */
    protected boolean validatePhone(String phone) {
        if(InputValidator.isPhoneEmpty(this, false, phone)){
            phoneHint.setText(R.string.toast_phone_null);
            phoneHint.setVisibility(View.VISIBLE);
            return false;
        } else if(InputValidator.isPhoneInvalid(this, false, phone)){
            phoneHint.setText(R.string.toast_phone_error);
            phoneHint.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // On a press, the soft keyboard is hidden when isShouldHideKeyboard says the touch is
        // outside the focused view, and the event still goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Every other action goes to the window first and falls through to onTouchEvent only if no
        // view handles it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a finger lift that no view handled, the keyboard is hidden by using the decor view's
        // window token.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(inputMethodManager != null){
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
	protected BaseFragment getCurrentFrame() {
		// This screen has no fragment, so there is none to report.
		return null;
	}

    /**
     * 获取验证码计时
     */
    class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                smsButton.setEnabled(false);
                countingDown = true;
                // millisUntilFinished / 1000 truncates, so 59400 ms left shows 59 seconds.
                smsButton.setText(getString(R.string.toast_sms_s, millisUntilFinished / 1000));
            } catch (IllegalStateException ex) {
            }
        }

        @Override
        public void onFinish() {
            try {
                smsButton.setEnabled(true);
                countingDown = false;
                smsButton.setText(R.string.login_sms_hint2);
                // Adds the callback again when the countdown ends, so SMS and login results reach
                // this screen again.
                loader.addCallback(userCallback);
            }catch (IllegalStateException ex) {
            }
        }
    }

    /**
     * 短信与登录回调
     */
    protected class MyUsermCbk extends ApiCallback.ApiCallbackAdapter {

        /**
         * Points to the enclosing activity; SmsCodeCallback receives this callback object, not the
         * activity.
         */
        final LoginActivity activity = LoginActivity.this;

        @Override
        public void onGetSmsCodeSuccess(InterfaceProto.ResponseItem item) {
            super.onGetSmsCodeSuccess(item);
            // Parses the reply through a SmsCodeCallback that wraps this callback object.
            new ResponseDispatcher(new SmsCodeCallback(this)).dispatch(item);
        }

        @Override
        public void onGetSmsCodeFail(int errCode) {
            super.onGetSmsCodeFail(errCode);
            LogUtils.error("onGetSmsCodeFail", errCode + "");
            smsButton.setEnabled(true);

            String errMsg = ErrorMessages.getNetworkErrorMessage(LoginActivity.this, errCode);
            ToastHelper.makeText(LoginActivity.this, errMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoginSuccess(InterfaceProto.ResponseItem item) {
            super.onLoginSuccess(item);
            getProgressDlg().dismiss();
            // Passes the activity as the dispatcher's callback, so a good reply ends in onComplete
            // and an error ends in onError.
            new ResponseDispatcher(LoginActivity.this).dispatch(item);
        }

        @Override
        public void onLoginFail(int errCode) {
            super.onLoginFail(errCode);
            getProgressDlg().dismiss();
            // A failed login shows two toasts: the raw error code, then the message ErrorMessages
            // maps from it.
            Toast.makeText(LoginActivity.this, "errCode:"+errCode, Toast.LENGTH_SHORT).show();
            LogUtils.error("onGetSmsCodeFail", errCode + "");
            String errMsg = ErrorMessages.getNetworkErrorMessage(LoginActivity.this, errCode);
            ToastHelper.makeText(LoginActivity.this, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
            	submitLogin();
                break;
            default:
                break;
        }
        // Returns true for every action, so the keyboard's default handling never runs for the SMS
        // field; only Done submits.
        return true;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the phone field has this listener. It validates when the field loses focus, and
        // only if the field is non-empty, so leaving it blank shows no hint.
        if (!hasFocus) {// 失去焦点
            String phone = phoneEdit.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                validatePhone(phone);
            }
        }
    }

    @Override
    public void onError(ErrProto.APP_ERROR_CODE errorCode, String errMsg, com.google.protobuf.ByteString errData) {
        // Shows the server's message as it is.
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.google.protobuf.ByteString data) {
        try {
            // If the bytes don't parse as a login reply, the exception is printed, nothing is
            // saved, and the user stays on this screen.
            SaaSInterfaceProto.SAASAPPLoginRsp rsp = SaaSInterfaceProto.SAASAPPLoginRsp.parseFrom(data);
            String token = rsp.getRongCloundToken();
            int producerId = rsp.getProducerId();
            JumpUrlUtils.saveJumpUrls(rsp.getUrlListList());
            AccountManager.getInstance().setRongToken(token);
            AccountManager.getInstance().saveLoginRsp(rsp);
            AccountManager.getInstance().setProducerId(producerId);
            // The session data is saved before the stack is cleared, so the next screen can read
            // it.
            AppUtils.ActivityStack.finishAll();
            Intent intent = new Intent();
            //若商家登陆，则进入商家版界面
            if (producerId > 0) {
                // A producer id above zero, for example 7, opens the merchant browser view with
                // key_producer set; 0 or less opens the home tabs.
                intent.setClass(this, BrowserActivity.class);
                intent.putExtra("key_producer",true);
            }
            else {
                intent.setClass(this, HomeTabActivity.class);
            }
            startActivity(intent);
            finish();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
