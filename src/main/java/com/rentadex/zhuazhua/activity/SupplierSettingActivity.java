/*
 * Settings screen for a supplier account. It shows the app version, loads login details for the
 * current session in the background, and offers logout. loadVersionAndProfile sends the session id
 * through SupplierLoginRspParser on an io thread and hands the result to SupplierLoginRspConsumer
 * on the main thread; showLoginInfo fills the name views from a login response. bindViews must run
 * before loadVersionAndProfile, which writes versionView, and before bindListeners, which uses
 * mLogoutLayout.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AccountManager;
import com.rentadex.zhuazhua.utils.AppUtils;
import com.rentadex.zhuazhua.utils.UiUtils;
import com.zhuazhua.protocol.SaaSInterfaceProto;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SupplierSettingActivity extends TitleBarActivity implements View.OnClickListener {

    private TextView versionView;
    public RelativeLayout mHeadLayout;
    public TextView mStoreName;
    public TextView mUserName;
    public RelativeLayout mLogoutLayout;
    public LinearLayout.LayoutParams mLayoutParams;
    public int mScreenHeight;
    public int mDpScreenHight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_setting);

        setupTitleBar();
        bindViews();
        bindListeners();
        loadVersionAndProfile();
    }

    private void loadVersionAndProfile() {
        String version = "版本号:" + AppUtils.AppInfo.getVersionName(this);
        versionView.setText(version);

        // Observable.just reads the session id immediately on the calling thread. Only the map
        // step runs on the io scheduler, and results are observed on the main thread.
        Observable.just(AccountManager.getInstance().getSessionId())
                .map(new SupplierLoginRspParser(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SupplierLoginRspConsumer(this));


    }

    final void showLoginInfo(SaaSInterfaceProto.SAASAPPLoginRsp rsp) {
        // A null response leaves both views with their previous text. The contact goes to the user
        // name view and the producer name to the store name view.
        if (rsp !=null){
            mUserName.setText(rsp.getProducerContact());
            mStoreName.setText(rsp.getProducerName());
        }


    }

    private void setupTitleBar() {
        setupTitle(true, R.string.titlebar_setting);
        setupLeft(false, true, 0);
    }

    private void bindViews() {
        mHeadLayout = (RelativeLayout) findViewById(R.id.layout_view);
        mStoreName = (TextView) findViewById(R.id.tv_store_name);
        mUserName = (TextView) findViewById(R.id.tv_user_name);
        versionView = (TextView) findViewById(R.id.tv_version);
        mLogoutLayout = (RelativeLayout) findViewById(R.id.rl_out);


        mHeadLayout.setBackgroundColor(getResources().getColor(R.color.md_green));
        mScreenHeight = UiUtils.getScreenHeight(SupplierSettingActivity.this);
        // The dp screen height is only logged; the logout margin below takes the px height.
        mDpScreenHight = UiUtils.pxToDp(SupplierSettingActivity.this, mScreenHeight);


        // The cast requires rl_out's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        mLayoutParams = (LinearLayout.LayoutParams) mLogoutLayout.getLayoutParams();
        int marginToTop = getResources().getDimensionPixelSize(R.dimen.px_to_dip_40);

        int imgtarHight = getResources().getDimensionPixelSize(R.dimen.px_to_dip_345);
        Log.d("SupplierSettingActivity", "mDpScreenHight:" + mDpScreenHight);
        // Top margin = the px_to_dip_40 size + (screen height in px − the px_to_dip_345 size). The
        // params object is changed in place before the first layout pass, so no setLayoutParams
        // call is needed.
        mLayoutParams.topMargin = marginToTop + (mScreenHeight - imgtarHight);

    }

    private void bindListeners() {
        mLogoutLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_out:
                // Logout runs before the activity stack is finished, and LoginActivity is started
                // only after finishAll has run.
                AccountManager.getInstance().logout();
                AppUtils.ActivityStack.finishAll();
                Intent intent = new Intent(SupplierSettingActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }
}
