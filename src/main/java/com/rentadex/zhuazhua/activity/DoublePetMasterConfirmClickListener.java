package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that also forwards the clicked view to the activity's onClick.
 */
class DoublePetMasterConfirmClickListener extends DebouncingOnClickListener {
  private final DoublePetMasterActivity$$ViewBinder binder;
  private final DoublePetMasterActivity activity;

  DoublePetMasterConfirmClickListener(DoublePetMasterActivity$$ViewBinder binder, DoublePetMasterActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
