package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards the clicked view to the same activity onClick.
 */
class DoublePetMasterSlotTwoClickListener extends DebouncingOnClickListener {
  private final DoublePetMasterActivity$$ViewBinder binder;
  private final DoublePetMasterActivity activity;

  DoublePetMasterSlotTwoClickListener(DoublePetMasterActivity$$ViewBinder binder, DoublePetMasterActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
