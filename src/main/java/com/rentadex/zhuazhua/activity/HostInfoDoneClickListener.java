package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that sends the clicked view to the activity's common onClick.
 */
class HostInfoDoneClickListener extends DebouncingOnClickListener {
  private final HostInfoActivity$$ViewBinder binder;
  private final HostInfoActivity activity;

  HostInfoDoneClickListener(HostInfoActivity$$ViewBinder binder, HostInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
