/*
 * Forwards row clicks from the color and food list to PetColorAndFoodActivity.onItemClick, passing
 * the clicked view and its position unchanged.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import com.rentadex.zhuazhua.adapter.RecyclerItemView;

class ColorFoodItemClickListener implements RecyclerItemView.OnItemClickListener {
  final PetColorAndFoodActivity activity;

  ColorFoodItemClickListener(PetColorAndFoodActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(View view, final int position) {
    activity.onItemClick(view, position);
  }
}
