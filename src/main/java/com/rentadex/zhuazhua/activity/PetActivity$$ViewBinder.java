/*
 * Binds PetActivity's row container and save button by view id, failing with the quoted field name
 * when a view is missing or has the wrong type.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

public class PetActivity$$ViewBinder<T extends com.rentadex.zhuazhua.activity.PetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pzlv, "field 'mListView'");
    target.mListView = (LinearLayout) finder.castView(view, R.id.pzlv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave'");
    target.mBtnSave = (Button) finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
  }

  /**
   * Clears both bound references so the activity no longer holds the views after unbind.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mBtnSave = null;
  }
}
