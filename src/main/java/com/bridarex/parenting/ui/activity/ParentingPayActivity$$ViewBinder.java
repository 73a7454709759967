/*
 * Binds ParentingPayActivity's views for ButterKnife. bind finds each required view by id in the
 * source, casts it into the matching target field, and gives the submit view a debouncing click
 * listener that calls the target's onBtnClick. unbind nulls the same three fields so the target
 * keeps no view references.
 */
package com.bridarex.parenting.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class ParentingPayActivity$$ViewBinder<T extends com.bridarex.parenting.ui.activity.ParentingPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_payway, "field 'rg_payway'");
    target.rg_payway = finder.castView(view, R.id.rg_payway, "field 'rg_payway'");
    view = finder.findRequiredView(source, R.id.ftv_pay_price, "field 'ftv_pay_price'");
    target.ftv_pay_price = finder.castView(view, R.id.ftv_pay_price, "field 'ftv_pay_price'");
    // One lookup both fills submitBtn and receives the listener, so the layout must contain
    // btn_submit.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onBtnClick'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rg_payway = null;
    target.ftv_pay_price = null;
    target.submitBtn = null;
  }
}
