/*
 * Binds the tip, code field, resend view and next-step view of the code-check screen to the
 * activity and wires debounced clicks. Resend calls getVerifyCode and next-step calls
 * onClickNextStep. Every id is required, so binding fails if the layout lacks one, and unbind
 * nulls all four fields.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class PhoneCheckActivity$$ViewBinder<T extends PhoneCheckActivity> implements ButterKnife.ViewBinder<T> {
  /**{@inheritDoc}*/
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verifyCodeEt'");
    target.verifyCodeEt = finder.castView(view, R.id.verify_code, "field 'verifyCodeEt'");
    // The resend view is stored as a field because the countdown in the activity changes its text,
    // colour and enabled state.
    view = finder.findRequiredView(source, R.id.retry_verify_code, "field 'retrySend' and method 'getVerifyCode'");
    target.retrySend = finder.castView(view, R.id.retry_verify_code, "field 'retrySend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.getVerifyCode();
      }
    });
    // The view variable is reused, so this listener goes to the next-step view and not to the
    // resend view above.
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'nextStepTv' and method 'onClickNextStep'");
    target.nextStepTv = finder.castView(view, R.id.tv_next_step, "field 'nextStepTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickNextStep();
      }
    });
  }

  /**{@inheritDoc}*/
  @Override public void unbind(T target) {
    // Setting retrySend to null stops the countdown chain, because showTime does nothing once the
    // field is null.
    target.tvTip = null;
    target.verifyCodeEt = null;
    target.retrySend = null;
    target.nextStepTv = null;
  }
}
