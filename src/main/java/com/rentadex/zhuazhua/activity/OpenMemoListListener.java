/*
 * Opens PetMemoListActivity for a result with request code 1012, passing the activity's mPetIds
 * value as the "key_petid" extra.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

class OpenMemoListListener implements View.OnClickListener {
  final PetActivity activity;

  OpenMemoListListener(PetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent memo = new Intent(activity, PetMemoListActivity.class);
    memo.putExtra("key_petid", activity.mPetIds);
    activity.startActivityForResult(memo, 1012);
  }
}
