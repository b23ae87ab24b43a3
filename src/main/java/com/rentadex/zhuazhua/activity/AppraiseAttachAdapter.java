/*
 * Binds each assessment attachment to a list row, showing its name and numeric result as one line
 * of HTML-formatted text in two colours.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;
import android.text.Html;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.ItemViewHolder;
import com.zhuazhua.protocol.SaaSProto;

class AppraiseAttachAdapter extends BaseRecyclerAdapter<SaaSProto.AssessAttach> {
    private final AppraiseActivity activity;

    AppraiseAttachAdapter(AppraiseActivity activity, Context context, int resId) {
        super(context, resId);
        this.activity = activity;
    }

    @Override
    protected void convert(ItemViewHolder holder, SaaSProto.AssessAttach item) {
        final String name = item.getName();
        // The float result is appended with Java's default float formatting, so a result of 4
        // renders as "name: 4.0".
        final float score = item.getResult();
        StringBuilder builder = new StringBuilder();
        builder.append("<font color='#999999'>" + name + "</font>").append
                (": <font color='#333333'>" + score + "</font>");

        holder.getTextView(R.id.tv_desc).setText(Html.fromHtml(builder.toString()));
    }

}
