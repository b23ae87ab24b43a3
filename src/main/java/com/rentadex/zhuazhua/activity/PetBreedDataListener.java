/*
 * Receives the breed list that UiUtils loads and stores the names and ids side by side on the
 * owning PetActivity.
 */
package com.rentadex.zhuazhua.activity;

import com.rentadex.zhuazhua.utils.UiUtils;

class PetBreedDataListener implements UiUtils.PetDataCallback {

    PetBreedDataListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPetDataLoaded(String[] breedNames, int[] breedIds) {
        // Both arrays replace earlier ones as passed; no copy is made here.
        activity.breedNames = breedNames;
        activity.breedIds = breedIds;
    }

    /**
     * The screen whose breed fields are overwritten on every callback.
     */
    final PetActivity activity;
}
