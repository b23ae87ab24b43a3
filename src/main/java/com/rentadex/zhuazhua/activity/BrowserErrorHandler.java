/*
 * Main-thread handler that, on message code 9527, shows the browser activity's error view and
 * hides its content view; other messages go only to the base Handler.
 */
package com.rentadex.zhuazhua.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BrowserErrorHandler extends Handler {
  final BaseBrowserActivity activity;

  BrowserErrorHandler(BaseBrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 9527) {
      activity.showErrorView();
      activity.contentView.setVisibility(View.GONE);
    }
  }
}
