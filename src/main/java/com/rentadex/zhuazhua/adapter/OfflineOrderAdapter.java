/*
 * Binds offline pet-service orders to list rows and group headers for a sticky-header list.
 * Callers fill it through setOrders and setGroups, which copy into the adapter's own lists and
 * request a redraw. getView draws each order, while getHeaderView matches the row's group id
 * against the groups for the header icon and name. Each row's tap goes to an OrderClickListener,
 * which reads this adapter's public context to open the detail screen, so that context must be an
 * Activity.
 */
package com.rentadex.zhuazhua.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.ImageOptions;
import com.rentadex.zhuazhua.utils.PriceFormatter;
import com.rentadex.zhuazhua.widget.OpenTextView;
import com.squareup.picasso.Picasso;
import com.zhuazhua.protocol.OrderProto.OfflinePetSkuOrder;
import com.zhuazhua.protocol.SaaSProto.ServiceOrderGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Feeds a sticky-header list of offline orders. Rows sharing a group id share one header, and
 * that header is labelled from the group with that group id.
 */
public class OfflineOrderAdapter extends BaseAdapter implements StickyListHeadersAdapter{

    /**
     * Read by OrderClickListener to start the detail activity and cast to an Activity for the
     * transition.
     */
    public Context context;
    /**
     * Created empty here, and setOrders clears and refills it in place.
     */
    public List<OfflinePetSkuOrder> orders;
    /**
     * Used only to label headers; rows come from orders alone, so a group with no orders shows
     * nothing.
     */
    public List<ServiceOrderGroup> groups;

    private LayoutInflater inflater;
    public OfflineOrderAdapter(Context context) {
        this.context = context;
        this.orders = new ArrayList<OfflinePetSkuOrder>();
        this.groups = new ArrayList<ServiceOrderGroup>();
        inflater = LayoutInflater.from(this.context);
    }
    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        HeaderHolder headerHolder;

        if(view == null) {
            headerHolder = new HeaderHolder();
            view = inflater.inflate(R.layout.order_list_header, parent, false);
            headerHolder.iconView = (OpenTextView) view.findViewById(R.id.header_img);
            headerHolder.typeView = (TextView) view.findViewById(R.id.order_type);
            view.setTag(headerHolder);
        }else{
            headerHolder = (HeaderHolder) view.getTag();
        }
        // The header id is the order's group id. Only a group whose group id equals it updates
        // the header. If no group matches, a recycled header keeps the icon and name it showed
        // before.
        long headerId = getHeaderId(position);
        // The scan does not stop at a match, so if two groups share an id the last one in the list
        // sets the header.
        for(int i = 0; i < groups.size(); i++){
            ServiceOrderGroup group = groups.get(i);
            if(headerId == group.getGroupId()){
                // Ids 1, 2 and 3 each pick an icon string; any other matching id still sets the
                // name but leaves the icon from the header's earlier use.
                switch (group.getGroupId()){
                    case 1:
                        headerHolder.iconView.setText(context.getString(R.string.icon_gou));
                        break;
                    case 2:
                        headerHolder.iconView.setText(context.getString(R.string.icon_star));
                        break;
                    case 3:
                        headerHolder.iconView.setText(context.getString(R.string.icon_un_done));
                        break;
                }
                headerHolder.typeView.setText(group.getGroupName());
            }
        }

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Returns the order's group id unchanged, and getHeaderView compares it with each group's
        // id.
        return orders.get(position).getGroupId();
    }

    @Override
    public int getCount() {
        // orders is created in the constructor, so this yields its size, or 0 when it is empty.
        return orders != null && orders.size() > 0? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when setOrders replaces the list.
        return position;
    }

    public void setOrders(Collection<OfflinePetSkuOrder> orders) {
        // A null collection is ignored: the current orders stay and no redraw is requested.
        if(orders != null){
            this.orders.clear();
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    public void setGroups(Collection<ServiceOrderGroup> groups) {
        // Same contract as setOrders; a change here redraws headers even when the orders are
        // unchanged.
        if(groups != null){
            this.groups.clear();
            this.groups.addAll(groups);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder holder;
        if (view == null){
            holder = new ItemHolder();
            view = inflater.inflate(R.layout.item_order_list,parent,false);
            holder.nameView = (TextView) view.findViewById(R.id.pet_info_name);
            holder.serviceTypeView = (TextView) view.findViewById(R.id.order_server_type);
            holder.weightView = (TextView) view.findViewById(R.id.order_pet_weight);
            holder.appointmentTimeView = (TextView) view.findViewById(R.id.order_yuyue_time);
            holder.ageView = (TextView) view.findViewById(R.id.order_pet_age);
            holder.timeDescView = (TextView) view.findViewById(R.id.order_time_desc_tv);
            holder.priceView = (TextView) view.findViewById(R.id.order_price_and_paystate);
            holder.sexView = (ImageView) view.findViewById(R.id.pet_info_sex);
            holder.avatarView = (ImageView) view.findViewById(R.id.pet_info_header);
            holder.petTypeView = (TextView) view.findViewById(R.id.order_pet_type);
            holder.layoutView = (LinearLayout) view.findViewById(R.id.item_layout);
            view.setTag(holder);
        }else {
            holder = (ItemHolder) view.getTag();
        }

        // A null order leaves the recycled row showing what it bound last and attaches no new
        // click listener.
        OfflinePetSkuOrder order = orders.get(position);
        if (order != null){
            String avatarUrl;
            avatarUrl = order.getPetImgUrl();
            // With an empty URL no load starts, so a recycled row keeps the previous avatar.
            if (!TextUtils.isEmpty(avatarUrl)){
                Picasso.with(context).load(avatarUrl).transform(ImageOptions.defaultOptions()).into(holder.avatarView);
            }
            int sex = order.getPetSex();
            // Only 1 and 2 set an image; other values leave the recycled icon.
            if (sex == 1) {
                holder.sexView.setImageResource(R.drawable.pet_set_male);
            } else if (sex == 2) {
                holder.sexView.setImageResource(R.drawable.pet_sex_famale);
            }
            String serviceDate = order.getServiceDateStr();
            float weight = order.getPetWeightNew();
            int payStatus = order.getPayStatus();
            String priceText;
            String payState;
            long timesId = order.getServicePackageDetailId();
            // A positive package detail id marks a times-card payment, and that green label takes
            // precedence over payStatus.
            if (timesId > 0){
                payState = "(次卡支付)";
                holder.priceView.setTextColor(context.getResources().getColor(R.color.md_green));
            }else{
                // Statuses 0 and 2 share the red unpaid label and 1 gets the green paid label. Any
                // other value gets no label and keeps the text color from the row's earlier use.
                switch (payStatus){
                    case 0:
                    case 2:
                        payState = "(未支付)";
                        holder.priceView.setTextColor(context.getResources().getColor(R.color.md_red));
                        break;
                    case 1:
                        holder.priceView.setTextColor(context.getResources().getColor(R.color.md_green));
                        payState = "(已支付)";
                        break;
                    default:
                        payState = "";
                }
            }
            // The price is formatted from cents into the money string resource, then the pay-state
            // label is appended.
            priceText = context.getString(R.string.money_￥, PriceFormatter.formatCents(order.getActualPrice()))+payState;
            holder.nameView.setText(order.getPetName());
            holder.serviceTypeView.setText(order.getSkuTypeName());
            holder.appointmentTimeView.setText(serviceDate);
            holder.priceView.setText(priceText);
            // Float-to-string always keeps a decimal, so 3.5f shows as 3.5kg and 5f as 5.0kg.
            holder.weightView.setText(String.valueOf(weight)+"kg");

            holder.timeDescView.setText("服务时间");
            holder.petTypeView.setText(order.getBreedName());
            // Age is wrapped in parentheses after a space, so an age of 2 shows as " (2)".
            holder.ageView.setText(" ("+order.getPetAge()+")");
            holder.priceView.setText(priceText);

            // A new listener is set on every bind, so it replaces the recycled row's listener and
            // taps open the order now shown.
            holder.layoutView.setOnClickListener(new OrderClickListener(this, order));
        }

        return view;
    }

    /**
     * Cached in the header view's tag so recycled headers skip the view lookups.
     */
    class HeaderHolder{
        OpenTextView iconView;
        TextView typeView;
    }

    /**
     * Cached in the row's tag, and getView assumes any recycled row carries one.
     */
    class ItemHolder{
        TextView nameView;
        TextView serviceTypeView;
        TextView appointmentTimeView;
        TextView weightView;
        TextView ageView;
        TextView timeDescView;
        TextView petTypeView;
        TextView priceView;
        ImageView sexView;
        ImageView avatarView;
        LinearLayout layoutView;
    }
}
