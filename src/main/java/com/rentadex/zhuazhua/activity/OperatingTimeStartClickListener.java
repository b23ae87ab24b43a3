package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that also forwards the clicked view to the activity's onClick method.
 */
class OperatingTimeStartClickListener extends DebouncingOnClickListener {
  private final OperatingtimesettingActivity$$ViewBinder binder;
  private final OperatingtimesettingActivity activity;

  OperatingTimeStartClickListener(OperatingtimesettingActivity$$ViewBinder binder, OperatingtimesettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onClick(v);
  }
}
