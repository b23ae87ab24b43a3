/*
 * Binds each OfflinePetSkuOrder of the order history list to a row showing pet avatar, name,
 * service type, completion time, weight, age, breed and sex icon. The row also shows a price line
 * labelled by how the order was paid. Clicking a row opens its detail through an
 * OrderItemClickListener, which holds the order's ids and the order itself. The owning
 * OrderHistoryActivity supplies the context, resources and strings.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Context;
import android.text.TextUtils;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.adapter.BaseRecyclerAdapter;
import com.rentadex.zhuazhua.adapter.ItemViewHolder;
import com.rentadex.zhuazhua.utils.DateFormatUtils;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.OrderProto;

class OrderHistoryAdapter extends BaseRecyclerAdapter<OrderProto.OfflinePetSkuOrder> {

    OrderHistoryAdapter(OrderHistoryActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(ItemViewHolder holder, OrderProto.OfflinePetSkuOrder info) {
        final String petImg = info.getPetImgUrl();
        // An empty or null image URL falls back to the bundled default circle drawable; a real URL
        // is loaded with the shared transform from ImageOptions.
        if (!TextUtils.isEmpty(petImg)) {
            Picasso.with(activity)
                    .load(petImg)
                    .transform(ImageOptions.defaultOptions())
                    .into(holder.getImageView(R.id.pet_info_header));
        } else {
            Picasso.with(activity)
                    .load(R.drawable.ic_pet_circle_default)
                    .into(holder.getImageView(R.id.pet_info_header));
        }
        info.getServiceDateStr();
        // The row shows the end time of the service, labelled "完成时间", rather than the service
        // date.
        String timevalue = DateFormatUtils.formatMonthDayTime(info.getEndSkuTime());
        String timedesc = "完成时间";

        float petWeightNew = info.getPetWeightNew();
        final int paystate = info.getPayStatus();
        final long servicePackageDetailId = info.getServicePackageDetailId();
        String paydesc = "";
        // The checks run in order, so a positive service package detail id wins over pay status:
        // an order with id 5 and payStatus 0 shows green "(次卡支付)". Pay status 0 or 2 gives red
        // "(未支付)" and 1 gives green "(已支付)"; any other value adds no label and sets no colour.
        if (servicePackageDetailId > 0) {
            holder.setTextColor(R.id.order_price_and_paystate, activity.getResources().getColor(R.color.md_green));
            paydesc = "(次卡支付)";
        } else if (paystate == 0 || paystate == 2) {
            holder.setTextColor(R.id.order_price_and_paystate, activity.getResources().getColor(R.color.md_red));
            paydesc = "(未支付)";
        } else if (paystate == 1) {
            paydesc = "(已支付)";
            holder.setTextColor(R.id.order_price_and_paystate, activity.getResources().getColor(R.color.md_green));
        }

        // The actual price in cents is formatted and placed into the money_￥ string, and the
        // payment label is appended after it.
        String price = activity.getString(R.string.money_￥,
                PriceFormatter.formatCents(info.getActualPrice()));
        price = price + paydesc;
        // Weight uses Float's default string form plus "kg", so 4.5 prints as "4.5kg" and 4 as
        // "4.0kg"; the age is wrapped as " (age)".
        holder.setText(R.id.pet_info_name, info.getPetName())
                .setText(R.id.order_server_type, info.getSkuTypeName())
                .setText(R.id.order_yuyue_time, timevalue)
                .setText(R.id.order_pet_weight, String.valueOf(petWeightNew) + "kg")
                .setText(R.id.order_pet_age, " (" + info.getPetAge() + ")")
                .setText(R.id.order_pet_type, info.getBreedName())
                .setText(R.id.order_time_desc_tv, timedesc)
                .setText(R.id.order_price_and_paystate, price);
        // Only sex value 1 shows the male icon; every other value, including 0, shows the female
        // icon.
        if (info.getPetSex() == 1) {
            holder.setImageResource(R.id.pet_info_sex, R.drawable.pet_set_male);
        } else {
            holder.setImageResource(R.id.pet_info_sex, R.drawable.pet_sex_famale);
        }
        final String orderid = info.getOrderId();
        final long skuOrderId = info.getId();
        // A new listener is attached on every bind, so a reused row always opens the order it
        // currently shows.
        holder.setOnClickListener(R.id.item_layout, new OrderItemClickListener(
                OrderHistoryAdapter.this, orderid, skuOrderId, info));
    }

    final OrderHistoryActivity activity;
}
