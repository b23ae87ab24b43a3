package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards every bound view to the activity's shared onClick.
 */
class DoublePetMasterSlotOneClickListener extends DebouncingOnClickListener {
  private final DoublePetMasterActivity$$ViewBinder binder;
  private final DoublePetMasterActivity activity;

  DoublePetMasterSlotOneClickListener(DoublePetMasterActivity$$ViewBinder binder, DoublePetMasterActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
