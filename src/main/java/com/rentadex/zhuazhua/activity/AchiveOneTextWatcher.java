/*
 * Pushes each edit of the first achievement field into the activity's showRule, naming the first
 * field as the edited one and the second as its partner.
 */
package com.rentadex.zhuazhua.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AchiveOneTextWatcher implements TextWatcher {
    private final DoublePetMasterActivity activity;

    AchiveOneTextWatcher(DoublePetMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits are ignored while twoSelected is true; PetmasterTwoFocusListener sets that flag
        // while its view has focus.
        if (!activity.twoSelected) {
            String achive = s.toString();
            try {
                int value = Integer.parseInt(achive);
                activity.showRule(value, activity.mAchiviOne, activity.mAchiviTwo);
            } catch (Exception e) {
                // Text that Integer.parseInt rejects lands here, such as "", "12a" or
                // "99999999999". Only a field that is blank after trimming is sent on as 0; other
                // bad text makes no showRule call.
                String temp = activity.mAchiviOne.getText().toString().trim();
                if (TextUtils.isEmpty(temp)) {
                    activity.showRule(0, activity.mAchiviOne, activity.mAchiviTwo);
                }
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
