/*
 * Binds three views from the detail layout onto a GoodsDetailActivity's fields by resource id and
 * casts each to the field's type. Taps on the buy button are routed through a debounced listener
 * to the activity's onBuyClickListener. bind must run before the activity touches these fields,
 * and unbind clears them again.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.H5WebView;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (H5WebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onBuyClickListener'");
    target.btn_buy = (TextView) finder.castView(view, R.id.btn_buy, "field 'btn_buy'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onBuyClickListener
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClickListener();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.goods_empty_layout, "field 'goods_empty_layout'");
    target.goods_empty_layout = (RelativeLayout) finder.castView(view, R.id.goods_empty_layout, "field 'goods_empty_layout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the inflated views once it is unbound.
    target.mWebView = null;
    target.btn_buy = null;
    target.goods_empty_layout = null;
  }
}
