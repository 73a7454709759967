/*
 * Looks up four required views of a ModifyPwdFragment in the source, casts them into its fields,
 * and wires the submit view's click to onSubmitVerify; unbind clears those same fields.
 */
package com.bridarex.login.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class ModifyPwdFragment$$ViewBinder<T extends ModifyPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_password_level, "field 'levelView'");
    target.levelView = finder.castView(view, R.id.register_password_level, "field 'levelView'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.verify_new_pwd, "field 'verifyNewPwd'");
    target.verifyNewPwd = finder.castView(view, R.id.verify_new_pwd, "field 'verifyNewPwd'");
    // findRequiredView throws if the id is absent, and this description names both the field and
    // the click method for that error.
    view = finder.findRequiredView(source, R.id.submit_verify, "field 'submitVerify' and method 'onSubmitVerify'");
    target.submitVerify = finder.castView(view, R.id.submit_verify, "field 'submitVerify'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // posted, so rapid taps call onSubmitVerify once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onSubmitVerify();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.levelView = null;
    target.newPwd = null;
    target.verifyNewPwd = null;
    target.submitVerify = null;
  }
}
