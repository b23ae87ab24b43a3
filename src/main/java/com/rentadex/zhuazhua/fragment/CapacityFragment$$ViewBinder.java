/*
 * Binds CapacityFragment's four view fields. bind looks up each id in the source with
 * findRequiredView, which fails with the quoted field name when the view is absent, and casts it
 * to the field's type. unbind sets the same fields back to null, so the fragment keeps no views
 * after its view is destroyed.
 */
package com.rentadex.zhuazhua.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class CapacityFragment$$ViewBinder<T extends CapacityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_list, "field 'mTimeList'");
    target.mTimeList = finder.castView(view, R.id.time_list, "field 'mTimeList'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mBtnClose'");
    target.mBtnClose = finder.castView(view, R.id.btn_close, "field 'mBtnClose'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset'");
    target.mBtnReset = finder.castView(view, R.id.btn_reset, "field 'mBtnReset'");
    view = finder.findRequiredView(source, R.id.btn_other, "field 'mBtnOther'");
    target.mBtnOther = finder.castView(view, R.id.btn_other, "field 'mBtnOther'");
  }

  @Override public void unbind(T target) {
    target.mTimeList = null;
    target.mBtnClose = null;
    target.mBtnReset = null;
    target.mBtnOther = null;
  }
}
