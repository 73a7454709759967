/*
 * Looks up each widget of the registration screen in the inflated layout by resource ID, stores it
 * in the matching field of the target fragment, and routes text and click events to the fragment's
 * handler methods. bind must run after the layout exists and before the fragment touches any bound
 * field. unbind clears the same eight fields so the fragment does not hold views after teardown.
 * The four click handlers go through DebouncingOnClickListener, which drops a click that arrives
 * too soon after another.
 */
package com.bridarex.login.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.PhoneEditText;
import com.calvorix.view.roundview.RoundTextView;

// Generated code from Butter Knife. Do not modify!
public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when the ID is absent from source, so a
   * layout missing any of these IDs stops binding. castView then converts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verifyCode' and method 'onVerifyTextChanged'");
    target.verifyCode = finder.castView(view, R.id.verify_code, "field 'verifyCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onVerifyTextChanged(s);
      }

      // Only onTextChanged is forwarded, but the TextWatcher interface still requires all three
      // callbacks.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.phone_num, "field 'mPhoneNum'");
    target.mPhoneNum = finder.castView(view, R.id.phone_num, "field 'mPhoneNum'");
    view = finder.findRequiredView(source, R.id.retry_verify_code, "field 'retryVerifyCode' and method 'onRetryVerifyClick'");
    target.retryVerifyCode = finder.castView(view, R.id.retry_verify_code, "field 'retryVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRetryVerifyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.next_step_verify, "field 'nextStepVerify' and method 'onNextStepVerify'");
    target.nextStepVerify = finder.castView(view, R.id.next_step_verify, "field 'nextStepVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextStepVerify();
      }
    });
    view = finder.findRequiredView(source, R.id.retry_pwd_content, "field 'retryContent' and method 'onVerifyContentClick'");
    target.retryContent = finder.castView(view, R.id.retry_pwd_content, "field 'retryContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onVerifyContentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.register_password_level, "field 'levelView'");
    target.levelView = finder.castView(view, R.id.register_password_level, "field 'levelView'");
    view = finder.findRequiredView(source, R.id.passwordEyeIv, "field 'ivEyeIv' and method 'onPasswordEyeClick'");
    target.ivEyeIv = finder.castView(view, R.id.passwordEyeIv, "field 'ivEyeIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPasswordEyeClick();
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind. The listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.verifyCode = null;
    target.newPwd = null;
    target.mPhoneNum = null;
    target.retryVerifyCode = null;
    target.nextStepVerify = null;
    target.retryContent = null;
    target.levelView = null;
    target.ivEyeIv = null;
  }
}
