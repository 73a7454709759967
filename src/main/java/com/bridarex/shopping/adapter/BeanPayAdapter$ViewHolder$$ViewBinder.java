/*
 * ButterKnife binder that finds the four price-cell views of BeanPayAdapter.ViewHolder in a source
 * view and assigns them to the holder's fields; unbind clears the same fields.
 */
package com.bridarex.shopping.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class BeanPayAdapter$ViewHolder$$ViewBinder<T extends BeanPayAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, and castView
    // converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.bg_beanpay, "field 'bg_beanPay'");
    target.bg_beanPay = finder.castView(view, R.id.bg_beanpay, "field 'bg_beanPay'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_beanprice, "field 'tv_beanprice'");
    target.tv_beanprice = finder.castView(view, R.id.tv_beanprice, "field 'tv_beanprice'");
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'iv_selected'");
    target.iv_selected = finder.castView(view, R.id.iv_selected, "field 'iv_selected'");
  }

  @Override public void unbind(T target) {
    target.bg_beanPay = null;
    target.tv_price = null;
    target.tv_beanprice = null;
    target.iv_selected = null;
  }
}
