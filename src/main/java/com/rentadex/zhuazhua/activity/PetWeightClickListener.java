/*
 * Opens the shared edit screen for the pet's weight on tap, under REQUEST_WEIGHT_CODE, with the
 * builder's current weight passed as text and the pet-weight edit type.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import com.rentadex.zhuazhua.utils.Navigator;

class PetWeightClickListener implements View.OnClickListener {

    PetWeightClickListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The weight is read at click time and converted to a string before it is passed on.
        Navigator.openEditActivity(activity, PetActivity.REQUEST_WEIGHT_CODE, String
                .valueOf(activity.petInfoBuilder.getPetWeightNew()),
                CommonEditActivity.TYPE_PET_WEIGHT);
    }

    final PetActivity activity;
}
