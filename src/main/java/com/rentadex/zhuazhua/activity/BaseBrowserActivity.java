/*
 * Hosts a WebView for subclasses such as BrowserActivity, which choose the URL. Each page start
 * resets progress and restarts a one-shot Timer that runs ProgressTimerTask after LOAD_TIMEOUT_MS.
 * Meanwhile the chrome client keeps progress current and puts the page title in the title bar.
 * progress, handler and timer are package fields so those helpers can reach them. JavaScript
 * alerts become native dialogs, and back steps through the page history before it leaves the
 * screen.
 */
package com.rentadex.zhuazhua.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentadex.zhuazhua.R;

import java.util.Timer;

/**
 * Web page screen: a WebView under the title bar, the page title in the bar, and an error view in
 * place of the page when it has not finished loading in time (ProgressTimerTask, BrowserErrorHandler).
 */
public class BaseBrowserActivity extends TitleBarActivity {
    /** How long a page may take to load before the error view is shown. */
    private static final long LOAD_TIMEOUT_MS = 30 * 1000;

    protected WebView webView;
    /** The page's view; hidden when the error view is shown. */
    View contentView;
    private View errorView;
    /** Load progress of the current page, 0 to 100. */
    int progress;
    Handler handler = new BrowserErrorHandler(this);
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        setupLeft(false, true, 0);
        setupTitle(true, "");
        webView = (WebView) findViewById(R.id.browser_web);
        contentView = webView;
        errorView = findViewById(R.id.browser_error);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for every page this screen loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
    }

    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, and closes the screen only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the handler's queue emptied so that no timeout reaches a
        // destroyed screen. The WebView is destroyed after both.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        webView.destroy();
    }

    private class BrowserWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new page starts at 0, and onProgressChanged raises it as the load goes on.
            progress = 0;
            // Only the newest page's timeout may fire: the previous timer is cancelled, and a
            // cancelled Timer takes no new tasks, so a fresh one is made. Example: pages that
            // start at t=0 s and t=10 s give a single timeout at t=40 s.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new ProgressTimerTask(BaseBrowserActivity.this), LOAD_TIMEOUT_MS);
        }
    }

    private class BrowserChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each title the page reports replaces the empty title that onCreate set.
            setupTitle(true, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            new AlertDialog.Builder(BaseBrowserActivity.this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, new BrowserAlertDismissListener(BaseBrowserActivity.this))
                    .show();
            // Returning true keeps the WebView from showing its own dialog. result is confirmed at
            // once, so the page's script goes on without waiting for the OK button.
            result.confirm();
            return true;
        }
    }
}
