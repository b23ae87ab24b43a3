/*
 * Writes the checked sex into the pet info builder. The sex_mail button sets 1; any other checked
 * id sets 2, including -1, which RadioGroup reports when the selection is cleared.
 */
package com.rentadex.zhuazhua.activity;

import android.widget.RadioGroup;

import com.rentadex.zhuazhua.R;

class PetSexCheckedListener implements RadioGroup.OnCheckedChangeListener {

    PetSexCheckedListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.sex_mail) {

            activity.petInfoBuilder.setSex(1);
        } else {
            activity.petInfoBuilder.setSex(2);
        }
    }

    final PetActivity activity;
}
