/*
 * Forwards a tap on an ActionSheet row to the sheet's item listener, with the row's view id as the
 * position.
 */
package com.rentadex.zhuazhua.widget;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ActionSheet owner;

    ItemClickListener(ActionSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public void onClick(View view) {
        // buildButtons sets each row's id to its index, so the first row reports 0.
        int id = view.getId();
        if (this.owner.itemClickListener != null) {
            this.owner.itemClickListener.onItemClick(view, id);
        }

    }
}
