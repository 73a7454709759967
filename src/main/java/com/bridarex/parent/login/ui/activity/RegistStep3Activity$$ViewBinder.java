/*
 * Binds the password and confirm-password inputs to the activity's fields and sends taps on the
 * next-step view to its onViewClicked. bind must run before the activity reads etPwd or
 * etResetPwd, and unbind sets both fields back to null.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.bridarex.widget.ClearEditText;

public class RegistStep3Activity$$ViewBinder<T extends com.bridarex.parent.login.ui.activity.RegistStep3Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so et_pwd, et_reset_pwd and
    // tv_next_step must all exist in the bound layout.
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.et_reset_pwd, "field 'etResetPwd'");
    target.etResetPwd = finder.castView(view, R.id.et_reset_pwd, "field 'etResetPwd'");
    view = finder.findRequiredView(source, R.id.tv_next_step, "method 'onViewClicked'");
    // The debouncing listener drops repeat taps that arrive before it re-enables itself, so a
    // quick double tap does not start two password requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPwd = null;
    target.etResetPwd = null;
  }
}
