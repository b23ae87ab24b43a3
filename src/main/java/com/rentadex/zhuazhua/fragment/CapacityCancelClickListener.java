/*
 * Cancel handler for the capacity dialog. Its onClick is empty, so pressing it saves no setting
 * and changes no fragment state.
 */
package com.rentadex.zhuazhua.fragment;

import android.content.DialogInterface;

class CapacityCancelClickListener implements DialogInterface.OnClickListener{
    final CapacityItemClickListener owner;
    CapacityCancelClickListener(CapacityItemClickListener listener){
        this.owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
