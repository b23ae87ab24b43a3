/*
 * Binds each PetItem of PetColorAndFoodActivity to a row with its name, its image and its check
 * state.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.ItemViewHolder;

class ColorFoodAdapter extends BaseRecyclerAdapter<PetColorAndFoodActivity.PetItem> {
  final PetColorAndFoodActivity activity;

  ColorFoodAdapter(PetColorAndFoodActivity activity, Context context, int layoutId) {
    super(context, layoutId);
    this.activity = activity;
  }

  @Override
  protected void convert(ItemViewHolder holder, PetColorAndFoodActivity.PetItem item) {
    // indexOf finds the item's position in mItems, and the checked flag is read at that position
    // plus one, so item 0 uses flag 1; an item not in mItems gives -1 and reads flag 0.
    int index = activity.mItems.indexOf(item);
    holder.setText(R.id.pet_color_tv, item.name).setImageResource(R.id.pet_color_img, item.imageRes)
        .setChecked(R.id.pet_choice, activity.getCheckedFlags().get(index + 1));
  }
}
