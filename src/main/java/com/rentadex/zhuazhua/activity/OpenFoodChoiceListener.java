/*
 * Opens PetColorAndFoodActivity in choice kind 7 with request code 1009, passing the pet's current
 * feed string when it has one.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class OpenFoodChoiceListener implements View.OnClickListener {
  final PetActivity activity;

  OpenFoodChoiceListener(PetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, PetColorAndFoodActivity.class);
    // Without a feed value the "key_food_list" extra is left out entirely rather than sent empty.
    if (activity.petInfoBuilder.hasFeed()){
      String foodList = activity.petInfoBuilder.getFeed();
      Log.d("PetActivity", foodList);
      intent.putExtra("key_food_list", foodList);
    }
    intent.putExtra("key-choice-kind", 7);
    activity.startActivityForResult(intent, 1009);
  }
}
