package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.zhuazhua.protocol.SaaSProto;

/**
 * Handles a tap on one service row, returns the choice to the caller and closes the screen.
 */
class CommonServiceClickListener implements View.OnClickListener {
    final CommonVerticalActivity activity;
    final TextView priceView;

    CommonServiceClickListener(CommonVerticalActivity commonVerticalActivity, TextView textView) {
        this.activity = commonVerticalActivity;
        this.priceView = textView;
    }

    @Override
    public void onClick(View view) {
        // The view tag is the row index. It indexes both mCommonAdLayout's children and, in mode
        // 1001, mTypeList.
        int intValue = ((Integer) view.getTag()).intValue();
        View childAt = this.activity.mCommonAdLayout.getChildAt(intValue);
        TextView textView = (TextView) childAt.findViewById(R.id.tv_1);
        textView.setTextColor(this.activity.getResources().getColor(R.color.md_blue));
        ((TextView) childAt.findViewById(R.id.tv_2)).setTextColor(this.activity.getResources().getColor(R.color.md_blue));
        ((ImageView) childAt.findViewById(R.id.img1)).setVisibility(0);
        TextView textView2 = (TextView) childAt.findViewById(R.id.icon_money_tv);
        TextView textView3 = (TextView) childAt.findViewById(R.id.icon_money_qi);
        textView2.setTextColor(this.activity.getResources().getColor(R.color.md_blue));
        textView3.setTextColor(this.activity.getResources().getColor(R.color.md_blue));
        String charSequence = textView.getText().toString();
        // In mode 1002, tv_1's tag must hold the row's ServiceCategory. The price string comes
        // from priceView, not from the row.
        if (1002 == this.activity.mIntExtra) {
            SaaSProto.ServiceCategory serviceCategory = (SaaSProto.ServiceCategory) textView.getTag();
            int id = serviceCategory.getPriceObj().getId();
            int serviceId = serviceCategory.getPriceObj().getServiceId();
            int spendTime = serviceCategory.getSpendTime();
            String charSequence2 = this.priceView.getText().toString();
            Intent intent = new Intent();
            CreateOrderInfo createOrderInfo = new CreateOrderInfo();
            createOrderInfo.serverBundleId = serviceId;
            createOrderInfo.serverBundleStr = charSequence;
            createOrderInfo.price = charSequence2;
            createOrderInfo.spendTime = spendTime;
            createOrderInfo.priceId = id;
            intent.putExtra("key_user_info", createOrderInfo);
            // Minus one is Activity.RESULT_OK.
            this.activity.setResult(-1, intent);
        }
        if (1001 == this.activity.mIntExtra) {
            Intent intent2 = new Intent();
            int serviceType = this.activity.mTypeList.get(intValue).getServiceType();
            CreateOrderInfo createOrderInfo2 = new CreateOrderInfo();
            createOrderInfo2.serverTypeStr = charSequence;
            createOrderInfo2.serverTypeId = serviceType;
            intent2.putExtra("key_user_info", createOrderInfo2);
            this.activity.setResult(-1, intent2);
        }
        // This always finishes. If neither mode matched, no result was set, so the caller sees
        // RESULT_CANCELED.
        this.activity.finish();
    }
}
