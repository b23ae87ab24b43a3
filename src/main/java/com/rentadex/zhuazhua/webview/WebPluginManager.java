/*
 * Catches web page navigation. A url in the app's own scheme becomes a VIEW intent aimed directly
 * at LinkProxyActivity, started from the WebView's context, and is reported as handled; any other
 * url is left to the page. The public delegate is the object that activity results are passed to,
 * and its handler does nothing.
 */
package com.rentadex.zhuazhua.webview;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.rentadex.zhuazhua.activity.LinkProxyActivity;

/**
 * Native side of the web pages: links in the app's own "zhuazhua" scheme are handed to
 * LinkProxyActivity, which routes them to the app's screens.
 */
public class WebPluginManager {

    /** Receives the results of screens the plugins start for a result. */
    public final ResultDelegate delegate = new ResultDelegate();

    /**
     * Returns true when the url was handled natively, false when the page should handle it.
     */
    public boolean handleUrl(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // The comparison is made on the parsed Uri's scheme and is case-sensitive; a url with no
        // scheme gives null and falls through to false.
        if ("zhuazhua".equals(uri.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setClass makes the intent explicit, so LinkProxyActivity receives it even if other
            // apps register the same scheme.
            intent.setClass(view.getContext(), LinkProxyActivity.class);
            view.getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    public static class ResultDelegate {

        /** No plugin starts a screen for a result, so there is nothing to hand on. */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
