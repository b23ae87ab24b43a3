/*
 * One listener is built per photo in AppraiseActivity.refereshUI; it reads the activity's
 * assessInfo when the photo is tapped, not when the listener is built.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the appraisal's photos full screen, at the tapped one.
 */
class AppraiseImageClickListener implements View.OnClickListener {
    final AppraiseActivity activity;
    final int position;

    AppraiseImageClickListener(AppraiseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, VpActivity.class);
        // The appraisal travels as protobuf bytes, and key_posi is an index into its image list.
        intent.putExtra("key_info", activity.assessInfo.toByteArray());
        intent.putExtra("key_posi", position);
        activity.startActivity(intent);
    }
}
