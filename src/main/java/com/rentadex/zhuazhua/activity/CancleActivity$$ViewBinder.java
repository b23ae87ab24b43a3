/*
 * Wires the cancel-order screen to its layout. bind looks up the required reason edit box, confirm
 * button and reason spinner, stores each in the target's field, and attaches a click listener to
 * the button. unbind sets all three fields to null.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rentadex.zhuazhua.R;

// Generated code from Butter Knife. Do not modify!
public class CancleActivity$$ViewBinder<T extends com.rentadex.zhuazhua.activity.CancleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancle_reson_ed, "field 'mCancleResonEd'");
    target.mCancleResonEd = finder.castView(view, R.id.cancle_reson_ed, "field 'mCancleResonEd'");
    view = finder.findRequiredView(source, R.id.comfirm_cancle, "field 'mComfirmCancle' and method 'onClick'");
    target.mComfirmCancle = finder.castView(view, R.id.comfirm_cancle, "field 'mComfirmCancle'");
    // The listener is wrapped in a debouncing listener, so rapid repeated taps on the confirm
    // button are filtered before they reach the activity's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.reason_spinner, "field 'mReasonSpinner'");
    target.mReasonSpinner = finder.castView(view, R.id.reason_spinner, "field 'mReasonSpinner'");
  }

  @Override public void unbind(T target) {
    target.mCancleResonEd = null;
    target.mComfirmCancle = null;
    target.mReasonSpinner = null;
  }
}
