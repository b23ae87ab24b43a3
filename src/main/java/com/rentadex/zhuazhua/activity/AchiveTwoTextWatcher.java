/*
 * Pushes each edit of the second achievement field into the activity's showRule, naming the second
 * field as the edited one and the first as its partner.
 */
package com.rentadex.zhuazhua.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class AchiveTwoTextWatcher implements TextWatcher {
    private final DoublePetMasterActivity activity;

    AchiveTwoTextWatcher(DoublePetMasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Edits are ignored while oneSelected is true; PetmasterOneFocusListener sets that flag
        // while its view has focus.
        if (!activity.oneSelected) {
            String achive = s.toString();
            try {
                int value = Integer.parseInt(achive);
                activity.showRule(value, activity.mAchiviTwo, activity.mAchiviOne);
            } catch (Exception e) {
                // Text that Integer.parseInt rejects lands here, such as "", "7x" or a value past
                // int range. Only a field that is blank after trimming is sent on as 0; other bad
                // text makes no showRule call.
                String temp = activity.mAchiviTwo.getText().toString().trim();
                if (TextUtils.isEmpty(temp)) {
                    activity.showRule(0, activity.mAchiviTwo, activity.mAchiviOne);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
