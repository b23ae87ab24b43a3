package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards the clicked view to the same activity onClick method.
 */
class OperatingTimeEndClickListener extends DebouncingOnClickListener {
  private final OperatingtimesettingActivity$$ViewBinder binder;
  private final OperatingtimesettingActivity activity;

  OperatingTimeEndClickListener(OperatingtimesettingActivity$$ViewBinder binder, OperatingtimesettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onClick(v);
  }
}
