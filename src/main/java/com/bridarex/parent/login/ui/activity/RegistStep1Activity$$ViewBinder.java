/*
 * Binds a RegistStep1Activity to its layout. It finds the account input and the agreement
 * checkbox, stores them in the activity's fields, and attaches click handlers that call
 * onClickAgreeSelected, onClickNext and onClickAgreeName. Every lookup goes through
 * findRequiredView, so a layout missing one of these views makes bind fail instead of leaving a
 * null field.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.PhoneEditText;

public class RegistStep1Activity$$ViewBinder<T extends RegistStep1Activity>
        implements ButterKnife.ViewBinder<T> {
    public RegistStep1Activity$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View)finder.findRequiredView(source, R.id.et_account, "field \'etAccount\'");
        target.etAccount = (PhoneEditText)finder.castView(view, R.id.et_account, "field \'etAccount\'");
        view = (View)finder.findRequiredView(source, 2131758632, "field \'ivAgreeSelected\' and method \'onClickAgreeSelected\'");
        target.ivAgreeSelected = (ImageView)finder.castView(view, 2131758632, "field \'ivAgreeSelected\'");
        // ButterKnife's debouncing listener ignores a click that comes too close after another
        // debounced click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickAgreeSelected();
            }
        });
        ((View)finder.findRequiredView(source, 2131758660, "method \'onClickNext\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickNext();
            }
        });
        ((View)finder.findRequiredView(source, 2131757366, "method \'onClickAgreeName\'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClickAgreeName();
            }
        });
    }

    /**
     * Only the two fields are cleared; the click listeners stay attached to their views.
     */
    public void unbind(T target) {
        target.etAccount = null;
        target.ivAgreeSelected = null;
    }
}
