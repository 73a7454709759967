/*
 * Binds the password-strength label, the three password fields and the submit button to the
 * fragment's fields by resource id, and clears them again on unbind. The submit view also gets a
 * click listener that forwards to onSubmitVerify. findRequiredView fails with the quoted
 * description if the layout lacks any of these ids.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

public class PersonalModifyPwdFragment$$ViewBinder<T extends PersonalModifyPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_password_level, "field 'levelView'");
    target.levelView = finder.castView(view, R.id.register_password_level, "field 'levelView'");
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.old_pwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.verify_new_pwd, "field 'verifyNewPwd'");
    target.verifyNewPwd = finder.castView(view, R.id.verify_new_pwd, "field 'verifyNewPwd'");
    view = finder.findRequiredView(source, R.id.submit_verify, "field 'submitVerify' and method 'onSubmitVerify'");
    target.submitVerify = finder.castView(view, R.id.submit_verify, "field 'submitVerify'");
    // The debouncing listener suppresses rapid repeat clicks, so one tap starts at most one submit
    // and one password request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onSubmitVerify();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the view, which goes away with the
   * layout.
   */
  @Override public void unbind(T target) {
    target.levelView = null;
    target.oldPwd = null;
    target.newPwd = null;
    target.verifyNewPwd = null;
    target.submitVerify = null;
  }
}
