/*
 * Attaches the goods detail screen's seven views to the target activity's fields by resource id.
 * It also adds debounced click handlers that forward buy and customer-service taps to the
 * activity's methods. bind must run once the layout holding these ids is set, because every lookup
 * is required and ButterKnife throws when an id is absent. unbind clears the same fields so the
 * activity no longer holds its views.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.H5WebView;
import com.calvorix.view.NormalImageView;

public class GoodsDetailActivityNEW$$ViewBinder<T extends GoodsDetailActivityNEW> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    // The lookup message names both a field and a click method because this one view fills btn_buy
    // and also gets the debounced listener below; the customer-service button is handled the same
    // way.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onBuyClickListener'");
    target.btn_buy = finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClickListener();
      }
    });
    view = finder.findRequiredView(source, R.id.goods_empty_layout, "field 'goods_empty_layout'");
    target.goods_empty_layout = finder.castView(view, R.id.goods_empty_layout, "field 'goods_empty_layout'");
    view = finder.findRequiredView(source, R.id.title_rl, "field 'title_rl'");
    target.title_rl = finder.castView(view, R.id.title_rl, "field 'title_rl'");
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack'");
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    view = finder.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore'");
    target.ivTitleMore = finder.castView(view, R.id.iv_title_more, "field 'ivTitleMore'");
    view = finder.findRequiredView(source, R.id.btn_customer_service, "field 'btnCustomerService' and method 'onCustomServer'");
    target.btnCustomerService = finder.castView(view, R.id.btn_customer_service, "field 'btnCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomServer();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners added in bind stay on the views.
    target.mWebView = null;
    target.btn_buy = null;
    target.goods_empty_layout = null;
    target.title_rl = null;
    target.ivTitleBack = null;
    target.ivTitleMore = null;
    target.btnCustomerService = null;
  }
}
