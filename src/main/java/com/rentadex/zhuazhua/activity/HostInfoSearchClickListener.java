package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that sends every bound view to HostInfoActivity's shared onClick.
 */
class HostInfoSearchClickListener extends DebouncingOnClickListener {
  private final HostInfoActivity$$ViewBinder binder;
  private final HostInfoActivity activity;

  HostInfoSearchClickListener(HostInfoActivity$$ViewBinder binder, HostInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
