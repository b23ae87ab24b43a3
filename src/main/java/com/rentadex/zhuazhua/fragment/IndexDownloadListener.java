/*
 * Ignores the user agent, content disposition, mime type and length, and fires an ACTION_VIEW
 * intent for the URL through the fragment, so the web view itself never downloads anything.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the web tab is handed to the system, which opens or downloads it.
 */
class IndexDownloadListener implements DownloadListener {
    final IndexFragment fragment;

    IndexDownloadListener(IndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.startActivity(intent);
    }
}
