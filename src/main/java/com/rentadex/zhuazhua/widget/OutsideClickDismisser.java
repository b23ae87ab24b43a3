/*
 * Dismisses a BirthdaySheet on a tap, but only while it is showing.
 */
package com.rentadex.zhuazhua.widget;

import android.view.View;

class OutsideClickDismisser implements View.OnClickListener {

    final BirthdaySheet owner;

    OutsideClickDismisser(BirthdaySheet birthdaySheet) {
        this.owner = birthdaySheet;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.isShowing())
            this.owner.dismiss();
    }
}
