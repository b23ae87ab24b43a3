/*
 * Chooses what the base browser loads. The producer path builds the merchant URL off the main
 * thread and receives the result back on the main thread. The other path hands the Intent's URL
 * straight to BrowserUrlAction.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rentadex.zhuazhua.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a web page: the url of extra "key_url", or, with extra "key_producer" true, the merchant
 * page (jump url 1002) with the merchant's settings behind the title bar's right button.
 */
public class BrowserActivity extends BaseBrowserActivity {
    private boolean producer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        producer = getIntent().getBooleanExtra("key_producer", false);
        if (producer) {
            // The merchant page is the first screen after login: no back button.
            setupLeft(false, false, 0);
            setupRight(false, true, R.string.titlebar_setting);
            // subscribeOn runs ConstantOnSubscribe and BrowserUrlFunc on an IO thread. observeOn
            // delivers the URL to BrowserUrlAction on the main thread, where the WebView may be
            // touched.
            Observable.create(new ConstantOnSubscribe(this))
                    .map(new BrowserUrlFunc(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BrowserUrlAction(this));
        } else {
            // This runs synchronously inside onCreate, and a missing extra arrives as null.
            new BrowserUrlAction(this).call(getIntent().getStringExtra("key_url"));
        }
    }

    /** Loads the url in the page. */
    void getJumpIntent(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onRightButtonClick() {
        // The right button is set up only for the merchant page, so on other pages the call does
        // nothing.
        if (producer) {
            startActivity(new Intent(this, SupplierSettingActivity.class));
        }
    }
}
