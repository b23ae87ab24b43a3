package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that sends this bound view to the activity's shared onClick.
 */
class HostInfoAddVipClickListener extends DebouncingOnClickListener {
  private final HostInfoActivity$$ViewBinder binder;
  private final HostInfoActivity activity;

  HostInfoAddVipClickListener(HostInfoActivity$$ViewBinder binder, HostInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
