/*
 * Retry handler that shows the loading state on the empty view, then asks the save request to
 * fetch pet info again for mPetIds.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

class PetRetryClickListener implements View.OnClickListener {

    PetRetryClickListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mEmpty.showLoading();
        activity.saveRequest.getPetInfo(activity.mPetIds);
    }

    final PetActivity activity;
}
