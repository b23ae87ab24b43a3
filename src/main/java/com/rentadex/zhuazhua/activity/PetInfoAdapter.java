/*
 * Binds each PetInfo in PetListActivity's list to a row showing color name, food summary, name,
 * breed, birth, weight, sex symbol and avatar. Color ids are mapped to names through two parallel
 * resource arrays. The food summary is built in the activity's mFoodText field, which is reset for
 * each item.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.ItemViewHolder;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.CommonDataProto;

import java.util.ArrayList;
import java.util.List;

class PetInfoAdapter extends BaseRecyclerAdapter<CommonDataProto.PetInfo> {
  final PetListActivity activity;

  PetInfoAdapter(PetListActivity activity, Context context, int layoutId) {
    super(context, layoutId);
    this.activity = activity;
  }

  @Override
  protected void convert(ItemViewHolder holder, CommonDataProto.PetInfo item) {
    if (item.hasColor()) {
      // pet_color and pet_color_id are read as parallel arrays, so id j matches name j, and the
      // loop stops at the first id equal to the pet's color; with no match the color text is not
      // set.
      String[] colorNames = activity.getResources().getStringArray(R.array.pet_color);
      int[] colorIds = activity.getResources().getIntArray(R.array.pet_color_id);
      for (int j = 0; j < colorNames.length; ++j) {
        if (colorIds[j] == item.getColor()) {
          holder.setText(R.id.pet_info_color, colorNames[j]);
          break;
        }
      }
    }
    if (item.hasFeed()) {
      List<CommonDataProto.PetFoodType> petFoodTypeList = item.getBreedListList();
      ArrayList<String> foodTypeList = new ArrayList<String>();
      // Each food name is the getFoodType value of an entry from getBreedListList, kept in list
      // order.
      for (int m = 0; m < petFoodTypeList.size(); m++) {
        foodTypeList.add(petFoodTypeList.get(m).getFoodType());
      }
      // mFoodText holds the food summary text while it is built.
      activity.mFoodText = "";
      if (foodTypeList.size() > 3) {
        // only the first three foods are shown
        ArrayList<String> firstThree = new ArrayList<>();
        firstThree.add(foodTypeList.get(0));
        firstThree.add(foodTypeList.get(1));
        firstThree.add(foodTypeList.get(2));
        // List.toString gives "[Beef, Rice, Fish]"; removing the brackets and appending "..."
        // yields "Beef, Rice, Fish...".
        activity.mFoodText = firstThree.toString();
        activity.mFoodText = activity.mFoodText.replace("[", "");
        activity.mFoodText = activity.mFoodText.replace("]", "");
        activity.mFoodText = activity.mFoodText + "...";
      } else {
        // Three or fewer foods are all shown, so [Beef] becomes "Beef", and an empty list, printed
        // as "[]", becomes an empty string.
        activity.mFoodText = foodTypeList.toString();
        activity.mFoodText = activity.mFoodText.replace("[", "");
        activity.mFoodText = activity.mFoodText.replace("]", "");
      }
      holder.setText(R.id.pet_info_food, activity.mFoodText);
    }
    holder.setText(R.id.pet_info_name, item.getNickName())
        .setText(R.id.pet_info_type, item.getPetBreedName())
        .setText(R.id.pet_info_birth, item.getBirth()).setText(R.id.pet_info_weight, item.getPetWeightNew() + "");

    // A sex value of 1 gets the gender_label_icon_mail string in colorC5, and any other value gets
    // gender_label_icon_femail in colorC10.
    if (item.getSex() == 1) {
      holder.setText(R.id.pet_info_sex, activity.getString(R.string.gender_label_icon_mail));
      holder.setTextColor(R.id.pet_info_sex, activity.getResources().getColor(R.color.colorC5));
    } else {
      holder.setText(R.id.pet_info_sex,activity.getString(R.string.gender_label_icon_femail));
      holder.setTextColor(R.id.pet_info_sex, activity.getResources().getColor(R.color.colorC10));
    }

    ImageView head = holder.getImageView(R.id.pet_info_header);
    String headUrl = item.getHeadImg().getThumbImgurl();
    // An empty or null thumbnail URL loads the default circle drawable. A present URL loads
    // through Picasso with the ImageOptions.defaultOptions transformation.
    if (!TextUtils.isEmpty(headUrl)) {
      Picasso.with(activity).load(headUrl).transform(ImageOptions.defaultOptions()).into(head);
    } else {
      Picasso.with(activity).load(R.drawable.ic_pet_circle_default).into(head);
    }
  }
}
