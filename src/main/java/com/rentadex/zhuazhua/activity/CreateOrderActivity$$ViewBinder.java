/*
 * Connects the order-creation screen's layout views to fields of CreateOrderActivity and attaches
 * click listeners to the selectable rows and the confirm button. bind looks up every view by
 * resource id in the given source, casts it to the type of the matching field and stores it on the
 * target. unbind later clears those same fields. The two methods are meant to be called as a pair
 * over the activity's life: first bind, then unbind.
 */
package com.rentadex.zhuazhua.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.rentadex.zhuazhua.R;

/**
 * The bound T must be CreateOrderActivity or a subclass, because bind and unbind write its
 * package-visible view fields directly.
 */
public class CreateOrderActivity$$ViewBinder<T extends CreateOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set in two steps: findRequiredView finds the view in source and fails if that id
   * is absent, then castView converts it to the field's declared type. The quoted description
   * names the field, and for clickable rows also onClick, so that an error message can say which
   * binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_host_info, "field 'mOrderHostInfo'");
    target.mOrderHostInfo = finder.castView(view, R.id.order_host_info, "field 'mOrderHostInfo'");
    view = finder.findRequiredView(source, R.id.order_host_info_layout, "field 'mOrderHostInfoLayout' and method 'onClick'");
    target.mOrderHostInfoLayout = finder.castView(view, R.id.order_host_info_layout, "field 'mOrderHostInfoLayout'");
    // The listener is set on the same view just cast, so each of the six clickable views (five
    // rows and the confirm button) gets its own listener object, built from this binder and the
    // target.
    view.setOnClickListener(new CreateOrderHostInfoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.order_pet_info, "field 'mOrderPetInfo'");
    target.mOrderPetInfo = finder.castView(view, R.id.order_pet_info, "field 'mOrderPetInfo'");
    // The id here is order_pet_info_Layout with a capital L, and it must match the layout resource
    // exactly.
    view = finder.findRequiredView(source, R.id.order_pet_info_Layout, "field 'mOrderPetInfoLayout' and method 'onClick'");
    target.mOrderPetInfoLayout = finder.castView(view, R.id.order_pet_info_Layout, "field 'mOrderPetInfoLayout'");
    view.setOnClickListener(new CreateOrderPetInfoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.order_server_type, "field 'mOrderServerType'");
    target.mOrderServerType = finder.castView(view, R.id.order_server_type, "field 'mOrderServerType'");
    view = finder.findRequiredView(source, R.id.order_server_type_layout, "field 'mOrderServerTypeLayout' and method 'onClick'");
    target.mOrderServerTypeLayout = finder.castView(view, R.id.order_server_type_layout, "field 'mOrderServerTypeLayout'");
    view.setOnClickListener(new CreateOrderServerTypeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.order_server_bundle, "field 'mOrderServerBundle'");
    target.mOrderServerBundle = finder.castView(view, R.id.order_server_bundle, "field 'mOrderServerBundle'");
    view = finder.findRequiredView(source, R.id.order_server_bundle_layout, "field 'mOrderServerBundleLayout' and method 'onClick'");
    target.mOrderServerBundleLayout = finder.castView(view, R.id.order_server_bundle_layout, "field 'mOrderServerBundleLayout'");
    view.setOnClickListener(new CreateOrderServerBundleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.order_yuyue_time, "field 'mOrderYuyueTime'");
    target.mOrderYuyueTime = finder.castView(view, R.id.order_yuyue_time, "field 'mOrderYuyueTime'");
    view = finder.findRequiredView(source, R.id.order_yuyue_layout, "field 'mOrderYuyueLayout' and method 'onClick'");
    target.mOrderYuyueLayout = finder.castView(view, R.id.order_yuyue_layout, "field 'mOrderYuyueLayout'");
    view.setOnClickListener(new CreateOrderYuyueClickListener(this, target));
    view = finder.findRequiredView(source, R.id.detail_server_price, "field 'mDetailServerPrice'");
    target.mDetailServerPrice = finder.castView(view, R.id.detail_server_price, "field 'mDetailServerPrice'");
    // The id detail_should_pay is stored in the field mDetailShouldPay2; the description string
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.detail_should_pay, "field 'mDetailShouldPay2'");
    target.mDetailShouldPay2 = finder.castView(view, R.id.detail_should_pay, "field 'mDetailShouldPay2'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScroll'");
    target.mScroll = finder.castView(view, R.id.scroll, "field 'mScroll'");
    view = finder.findRequiredView(source, R.id.order_total_price, "field 'mOrderTotalPrice'");
    target.mOrderTotalPrice = finder.castView(view, R.id.order_total_price, "field 'mOrderTotalPrice'");
    view = finder.findRequiredView(source, R.id.build_order_comfirm, "field 'mBuildOrderComfirm' and method 'onClick'");
    target.mBuildOrderComfirm = finder.castView(view, R.id.build_order_comfirm, "field 'mBuildOrderComfirm'");
    view.setOnClickListener(new CreateOrderConfirmClickListener(this, target));
    // mNewOrderButtom and the text and scroll views above it get no listener and are bound only so
    // the activity can read or change them.
    view = finder.findRequiredView(source, R.id.new_order_buttom, "field 'mNewOrderButtom'");
    target.mNewOrderButtom = finder.castView(view, R.id.new_order_buttom, "field 'mNewOrderButtom'");
  }

  /**
   * All sixteen fields set in bind are cleared, so the target no longer holds the views after
   * unbinding. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mOrderHostInfo = null;
    target.mOrderHostInfoLayout = null;
    target.mOrderPetInfo = null;
    target.mOrderPetInfoLayout = null;
    target.mOrderServerType = null;
    target.mOrderServerTypeLayout = null;
    target.mOrderServerBundle = null;
    target.mOrderServerBundleLayout = null;
    target.mOrderYuyueTime = null;
    target.mOrderYuyueLayout = null;
    target.mDetailServerPrice = null;
    target.mDetailShouldPay2 = null;
    target.mScroll = null;
    target.mOrderTotalPrice = null;
    target.mBuildOrderComfirm = null;
    target.mNewOrderButtom = null;
  }
}
