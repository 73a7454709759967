/*
 * Wires the views of RetryPwdFragment to its fields and listeners: bind looks up five required
 * views by id in source, stores each in the matching target field, and routes text changes on the
 * verify code box and clicks on three views to the fragment's methods. unbind nulls the same five
 * fields, so bind must run before the fragment touches them, and unbind only once it no longer
 * needs them.
 */
package com.bridarex.login.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class RetryPwdFragment$$ViewBinder<T extends RetryPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails when the id is absent from the layout; the description
    // string names the field and method for that error.
    view = (View) finder.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'onVerifyTextChanged'");
    target.verifyCode = finder.castView(view, R.id.verify_code, "field 'verifyCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        // Only onTextChanged forwards to the fragment; the before and after callbacks do nothing.
        target.onVerifyTextChanged(p1);
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    });
    view = (View) finder.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.phone_num, "field 'mPhoneNum'");
    view = (View) finder.findRequiredView(source, R.id.retry_verify_code, "field 'retryVerifyCode' and method 'onRetryVerifyClick'");
    target.retryVerifyCode = finder.castView(view, R.id.retry_verify_code, "field 'retryVerifyCode'");
    // Debounced click listeners forward to the fragment's handlers without passing on the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onRetryVerifyClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.retry_pwd_content, "field 'retryContent' and method 'onVerifyContentClick'");
    target.retryContent = finder.castView(view, R.id.retry_pwd_content, "field 'retryContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onVerifyContentClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.next_step_verify, "field 'nextStepVerify' and method 'onNextStepVerify'");
    target.nextStepVerify = finder.castView(view, R.id.next_step_verify, "field 'nextStepVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onNextStepVerify();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.verifyCode = null;
    target.mPhoneNum = null;
    target.retryVerifyCode = null;
    target.retryContent = null;
    target.nextStepVerify = null;
  }
}
