/*
 * Opens PetColorAndFoodActivity in choice kind 6, so its answer arrives as an activity result with
 * request code 1008.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

class OpenColorChoiceListener implements View.OnClickListener {
  final PetActivity activity;

  OpenColorChoiceListener(PetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent i = new Intent(activity, PetColorAndFoodActivity.class);
    i.putExtra("key-choice-kind", 6);
    activity.startActivityForResult(i, 1008);
  }
}
