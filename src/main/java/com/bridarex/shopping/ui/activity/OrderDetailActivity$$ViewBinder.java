/*
 * Looks up each widget of the order detail layout by id through the ButterKnife Finder, casts it
 * to the type of its field, and stores it directly on the target activity. It also attaches click
 * listeners that forward to the activity's customer-service, pay and cancel handlers. The layout
 * with these ids must already be reachable from source when bind runs, because findRequiredView
 * throws for an absent id. unbind clears the same fields afterwards.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.shopping.view.MultiLinePrice;
import com.calvorix.view.FontTextView;

/**
 * The target type is generic, bounded by OrderDetailActivity, so any subclass receives the same
 * bindings. Direct field assignment works because the activity's bound fields are package-private
 * and this class is in the same package.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.bridarex.shopping.ui.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single local is reused for every lookup, and each setOnClickListener call acts on the
    // view found just before it.
    View view;
    // The description string only appears in the exception message when the id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.add_address_view, "field 'addAddressView'");
    target.addAddressView = (FontTextView) finder.castView(view, R.id.add_address_view, "field 'addAddressView'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = (FontTextView) finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phoneTxt'");
    target.phoneTxt = (FontTextView) finder.castView(view, R.id.phone_txt, "field 'phoneTxt'");
    view = finder.findRequiredView(source, R.id.address_txt, "field 'addressTxt'");
    target.addressTxt = (FontTextView) finder.castView(view, R.id.address_txt, "field 'addressTxt'");
    view = finder.findRequiredView(source, R.id.address_info_layout, "field 'addressInfoLayout'");
    target.addressInfoLayout = (RelativeLayout) finder.castView(view, R.id.address_info_layout, "field 'addressInfoLayout'");
    // This view carries both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.customer_service_txt, "field 'customer_service_txt' and method 'onCustomerServiceListener'");
    target.customer_service_txt = (FontTextView) finder.castView(view, R.id.customer_service_txt, "field 'customer_service_txt'");
    // DebouncingOnClickListener drops a second click that arrives before its shared enabled flag
    // is reset on the main thread, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomerServiceListener();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_order_layout, "field 'cancelOrderLayout'");
    target.cancelOrderLayout = (RelativeLayout) finder.castView(view, R.id.cancel_order_layout, "field 'cancelOrderLayout'");
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    // The separator line is kept as a plain View, so no cast is needed.
    target.lineBottom = view;
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'payTxt' and method 'onPayClick'");
    target.payTxt = (FontTextView) finder.castView(view, R.id.btn_pay, "field 'payTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
    // Both cancel views route to onCancelOrderClick. The activity's showBottomView shows at most
    // one of them at a time.
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "field 'cancelOrderBtn' and method 'onCancelOrderClick'");
    target.cancelOrderBtn = (FontTextView) finder.castView(view, R.id.btn_cancel_order, "field 'cancelOrderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_order_txt, "field 'cancelOrderTxt' and method 'onCancelOrderClick'");
    target.cancelOrderTxt = (FontTextView) finder.castView(view, R.id.cancel_order_txt, "field 'cancelOrderTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelOrderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_success_txt, "field 'paySuccessTxt'");
    target.paySuccessTxt = (TextView) finder.castView(view, R.id.pay_success_txt, "field 'paySuccessTxt'");
    view = finder.findRequiredView(source, R.id.pay_icon, "field 'payIcon'");
    target.payIcon = (ImageView) finder.castView(view, R.id.pay_icon, "field 'payIcon'");
    view = finder.findRequiredView(source, R.id.rl_lineprice, "field 'rl_lineprice'");
    // The cast targets the custom MultiLinePrice view. It throws if the layout uses another class
    // for this id.
    target.rl_lineprice = (MultiLinePrice) finder.castView(view, R.id.rl_lineprice, "field 'rl_lineprice'");
    view = finder.findRequiredView(source, R.id.ll_goods_info, "field 'll_goods_info'");
    target.ll_goods_info = (LinearLayout) finder.castView(view, R.id.ll_goods_info, "field 'll_goods_info'");
    view = finder.findRequiredView(source, R.id.order_state_layout, "field 'orderStateLayout'");
    target.orderStateLayout = (LinearLayout) finder.castView(view, R.id.order_state_layout, "field 'orderStateLayout'");
    view = finder.findRequiredView(source, R.id.logistics_layout, "field 'logistics_layout'");
    target.logistics_layout = (LinearLayout) finder.castView(view, R.id.logistics_layout, "field 'logistics_layout'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'buyBtn'");
    target.buyBtn = (FontTextView) finder.castView(view, R.id.btn_buy, "field 'buyBtn'");
    view = finder.findRequiredView(source, R.id.order_num_txt, "field 'orderNumTxt'");
    target.orderNumTxt = (FontTextView) finder.castView(view, R.id.order_num_txt, "field 'orderNumTxt'");
    view = finder.findRequiredView(source, R.id.submit_time_txt, "field 'submitTimeTxt'");
    target.submitTimeTxt = (FontTextView) finder.castView(view, R.id.submit_time_txt, "field 'submitTimeTxt'");
    view = finder.findRequiredView(source, R.id.address_info_input, "field 'addressInfoInputImage'");
    target.addressInfoInputImage = (ImageView) finder.castView(view, R.id.address_info_input, "field 'addressInfoInputImage'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds the views. The click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.addAddressView = null;
    target.nameTxt = null;
    target.phoneTxt = null;
    target.addressTxt = null;
    target.addressInfoLayout = null;
    target.customer_service_txt = null;
    target.cancelOrderLayout = null;
    target.lineBottom = null;
    target.payTxt = null;
    target.cancelOrderBtn = null;
    target.cancelOrderTxt = null;
    target.paySuccessTxt = null;
    target.payIcon = null;
    target.rl_lineprice = null;
    target.ll_goods_info = null;
    target.orderStateLayout = null;
    target.logistics_layout = null;
    target.buyBtn = null;
    target.orderNumTxt = null;
    target.submitTimeTxt = null;
    target.addressInfoInputImage = null;
  }
}
