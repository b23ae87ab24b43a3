/*
 * Handles a tap on one row of CommonVerticalActivity's list. It colours that row's texts blue and
 * shows its check image. It then builds a CreateOrderInfo according to the activity's mode in
 * mIntExtra, returns it to the caller under "key_user_info" with RESULT_OK, and finishes the
 * activity. In bundle mode the data comes from the ServiceCategory tagged on the name view and
 * from the price view passed to the constructor. In type mode it comes from mTypeList at the row's
 * position.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.zhuazhua.protocol.SaaSProto;

class CommonServiceClickListener implements View.OnClickListener {
    final CommonVerticalActivity activity;
    final TextView priceView;

    CommonServiceClickListener(CommonVerticalActivity commonVerticalActivity, TextView priceView) {
        this.activity = commonVerticalActivity;
        this.priceView = priceView;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's tag holds the row position as an Integer. The same index picks the
        // child of mCommonAdLayout and, in type mode, the mTypeList entry, so a tap on row 2 reads
        // mTypeList.get(2).
        int position = ((Integer) view.getTag()).intValue();
        View row = this.activity.mCommonAdLayout.getChildAt(position);
        TextView nameView = (TextView) row.findViewById(R.id.tv_1);
        nameView.setTextColor(this.activity.getResources().getColor(R.color.md_blue));
        ((TextView) row.findViewById(R.id.tv_2)).setTextColor(this.activity.getResources().getColor(R.color.md_blue));
        ((ImageView) row.findViewById(R.id.img1)).setVisibility(View.VISIBLE);
        TextView moneySignView = (TextView) row.findViewById(R.id.icon_money_tv);
        TextView priceLabelView = (TextView) row.findViewById(R.id.icon_money_qi);
        moneySignView.setTextColor(this.activity.getResources().getColor(R.color.md_blue));
        priceLabelView.setTextColor(this.activity.getResources().getColor(R.color.md_blue));
        String name = nameView.getText().toString();
        if (CommonVerticalActivity.KEY_TYPE_SERVER_BUNDLE_TYPE == this.activity.mIntExtra) {
            // The cast expects the name view's tag to be a ServiceCategory; any other tag type
            // throws ClassCastException.
            SaaSProto.ServiceCategory serviceCategory = (SaaSProto.ServiceCategory) nameView.getTag();
            int priceId = serviceCategory.getPriceObj().getId();
            int serviceId = serviceCategory.getPriceObj().getServiceId();
            int spendTime = serviceCategory.getSpendTime();
            // The price is passed on as the text shown in the price view, not taken from the
            // ServiceCategory's price object.
            String price = this.priceView.getText().toString();
            Intent intent = new Intent();
            CreateOrderInfo createOrderInfo = new CreateOrderInfo();
            createOrderInfo.serverBundleId = serviceId;
            createOrderInfo.serverBundleStr = name;
            createOrderInfo.price = price;
            createOrderInfo.spendTime = spendTime;
            createOrderInfo.priceId = priceId;
            intent.putExtra("key_user_info", createOrderInfo);
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
        if (CommonVerticalActivity.KEY_TYPE_SERVER_TYPE == this.activity.mIntExtra) {
            Intent intent = new Intent();
            int serviceType = this.activity.mTypeList.get(position).getServiceType();
            CreateOrderInfo createOrderInfo = new CreateOrderInfo();
            createOrderInfo.serverTypeStr = name;
            createOrderInfo.serverTypeId = serviceType;
            intent.putExtra("key_user_info", createOrderInfo);
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
        // The activity finishes in every mode. If mIntExtra matches neither constant, setResult is
        // never called here, so the caller gets RESULT_CANCELED unless a result was set earlier.
        this.activity.finish();
    }
}
