/*
 * A debug screen that shows which server environment is active and lets the user switch it or open
 * test pages in the browser. showCurrentEnvironment maps AppConfig's environment value to a label,
 * and onClick maps the three environment buttons to the values 0, 3 and 2. Choosing a different
 * value stores it, then calls finishAllActivities, logs out, reloads the message process name and
 * starts LoginActivity, in that order. An AchievementLoader holds a no-op callback for the
 * activity's lifetime.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.app.MessageManager;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.engine.ApiCallback;
import com.rentadex.zhuazhua.utils.AppConfig;
import com.rentadex.zhuazhua.utils.Navigator;

public class EnvironmentActivity extends TitleBarActivity implements View.OnClickListener {

    private Button devButton;
    private Button testButton;
    private Button releaseButton;
    private TextView currentEnvText;

    private Button jsBridgeButton;
    private Button wxPayButton;
    private Button test1Button;
    private Button localIndexButton;
    private Button secondTestButton;
    private AchievementLoader engine;
    protected EmptyCallback listener;
    public Button mTestVpBt;
    private Button filterShowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);

        currentEnvText = (TextView) findViewById(R.id.current_environment_tv);
        devButton = (Button) findViewById(R.id.change_dev);
        testButton = (Button) findViewById(R.id.change_test);
        releaseButton = (Button) findViewById(R.id.change_release);
        releaseButton.setOnClickListener(this);
        devButton.setOnClickListener(this);
        testButton.setOnClickListener(this);

        jsBridgeButton = (Button) findViewById(R.id.jsbridge_btn);
        jsBridgeButton.setOnClickListener(this);
        wxPayButton = (Button) findViewById(R.id.wx_pay_btn);
        wxPayButton.setOnClickListener(this);

        test1Button = (Button) findViewById(R.id.test1_btn);
        test1Button.setOnClickListener(this);
        localIndexButton = (Button) findViewById(R.id.local_index_btn);
        localIndexButton.setOnClickListener(this);

        filterShowButton = (Button) findViewById(R.id.filtershow_btn);
        filterShowButton.setOnClickListener(this);

        secondTestButton = (Button) findViewById(R.id.test_hebin);

        mTestVpBt = (Button) findViewById(R.id.test_vp);

        showCurrentEnvironment();

        engine = new AchievementLoader();
        listener = new EmptyCallback();
        engine.addCallback(listener);
        setupTestVp();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreate.
        engine.removeCallback(listener);
    }

    private void setupTestVp() {
        mTestVpBt.setOnClickListener(this);
    }

    void showCurrentEnvironment() {
        // Value 0 shows environment_dev, 3 shows environment_test and 2 shows environment_release;
        // any other value leaves the label as the layout set it.
        switch (AppConfig.getEnvironment()) {
            case 0:
                currentEnvText.setText(R.string.environment_dev);
                break;
            case 3:
                currentEnvText.setText(R.string.environment_test);
                break;
            case 2:
                currentEnvText.setText(R.string.environment_release);
                break;
            default:
                break;


        }
    }

    @Override
    public void onClick(View v) {

        // -1 marks a click that is not an environment change, and the guard below skips it.
        int changeToEnv = -1;
        switch (v.getId()) {
            case R.id.change_dev:
                changeToEnv = 0;
                break;
            case R.id.change_test:
                changeToEnv = 3;
                break;
            case R.id.change_release:
                changeToEnv = 2;
                break;

            // Browser buttons and filtershow_btn leave changeToEnv at -1, so they never trigger a
            // switch.
            case R.id.local_index_btn:
                Navigator.openBrowser(this, "file:///android_asset/index.html");
                break;
            case R.id.jsbridge_btn:
                Navigator.openBrowser(this, "http://dev.petshop.example/scheme/");
                break;
            case R.id.wx_pay_btn:
                Navigator.openBrowser(this, "http://www.petshop.example/H5/test/testWXPay.jsp");
                break;
            case R.id.test1_btn:
                Navigator.openBrowser(this, "http://www.petshop.example/H5/order1/");
                break;
            case R.id.filtershow_btn:
                break;
        }
        // Tapping the already active environment does nothing. For example, if the current value
        // is 3 and change_test is tapped, 3 equals 3 and the block is skipped.
        if (changeToEnv != AppConfig.getEnvironment() && changeToEnv != -1) {
            // The new value is stored first, before the session is torn down and login is
            // restarted.
            AppConfig.setEnvironment(changeToEnv);
            BaseApplication.getInstance().finishAllActivities();
            AccountManager.getInstance().logout();
            MessageManager.getInstance().reloadProcessName();
            startActivity(new Intent(this, LoginActivity.class));
            // Also closes this screen, leaving the new LoginActivity.
            finish();
        }
    }


    /**
     * Overrides nothing, so every engine event is ignored; it exists only to be added in onCreate
     * and removed in onDestroy.
     */
    protected class EmptyCallback extends ApiCallback.ApiCallbackAdapter {
    }
}
