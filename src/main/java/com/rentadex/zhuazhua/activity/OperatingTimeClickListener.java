/*
 * Forwards clicks on views bound by the ButterKnife view binder to the operating time activity's
 * onClick. DebouncingOnClickListener drops rapid repeat clicks before doClick is reached.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OperatingTimeClickListener extends DebouncingOnClickListener {
  private final OperatingtimesettingActivity$$ViewBinder binder;
  private final OperatingtimesettingActivity activity;

  OperatingTimeClickListener(OperatingtimesettingActivity$$ViewBinder binder, OperatingtimesettingActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    activity.onClick(v);
  }
}
