/*
 * Binds FindPasswordActivity's five annotated views by id and wires three of them to the
 * activity's click handlers; unbind clears the same five fields again.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted description when the id is
   * absent from the layout. The view is then cast to the field's type and stored on target. The
   * fields are package-visible, so this class in the same package can assign them directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verifyCode'");
    target.verifyCode = finder.castView(view, R.id.verify_code, "field 'verifyCode'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.phone_num, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.retry_verify_code, "field 'retryVerifyCode' and method 'onRetryVerifyClick'");
    target.retryVerifyCode = finder.castView(view, R.id.retry_verify_code, "field 'retryVerifyCode'");
    // A debounced listener, so a burst of rapid taps runs the handler once rather than once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRetryVerifyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.retry_pwd_content, "field 'retryContent' and method 'onVerifyContentClick'");
    target.retryContent = finder.castView(view, R.id.retry_pwd_content, "field 'retryContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onVerifyContentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.next_step_verify, "field 'nextStepVerify' and method 'onNextStepVerify'");
    target.nextStepVerify = finder.castView(view, R.id.next_step_verify, "field 'nextStepVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNextStepVerify();
      }
    });
  }

  /**
   * Nulls all five fields that bind set. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.verifyCode = null;
    target.mPhoneNum = null;
    target.retryVerifyCode = null;
    target.retryContent = null;
    target.nextStepVerify = null;
  }
}
