package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that sends the clicked view to the activity's single onClick.
 */
class HostInfoClearClickListener extends DebouncingOnClickListener {
  private final HostInfoActivity$$ViewBinder binder;
  private final HostInfoActivity activity;

  HostInfoClearClickListener(HostInfoActivity$$ViewBinder binder, HostInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
