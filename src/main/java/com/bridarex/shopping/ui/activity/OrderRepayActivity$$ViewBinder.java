/*
 * Binds OrderRepayActivity's views after its layout is set. bind looks up the pay-way container,
 * the price text and the submit button by id, stores each in the activity's field, and sends
 * submit clicks to onBtnClick. unbind nulls the same three fields so the activity no longer holds
 * those views.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

@SuppressWarnings("unchecked")
public class OrderRepayActivity$$ViewBinder<T extends com.bridarex.shopping.ui.activity.OrderRepayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rg_payway, "field 'rg_payway'");
        target.rg_payway = finder.castView(view, R.id.rg_payway, "field 'rg_payway'");
        view = finder.findRequiredView(source, R.id.ftv_pay_price, "field 'ftv_pay_price'");
        target.ftv_pay_price = finder.castView(view, R.id.ftv_pay_price, "field 'ftv_pay_price'");
        // The description string names both the field and the click method. If the id is missing,
        // ButterKnife's error message then points at both.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onBtnClick'");
        target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
        // DebouncingOnClickListener drops clicks that come right after one it has handled.
        // onBtnClick also runs its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rg_payway = null;
        target.ftv_pay_price = null;
        target.btn_submit = null;
    }
}
