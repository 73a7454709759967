/*
 * Wires the password-reset screen's views to ModifyPasswordActivity through ButterKnife. bind
 * looks up both password inputs and the submit button by id, and fails with the quoted field name
 * if a view is missing or has the wrong type. It also routes button taps to onSubmitVerify, and
 * unbind clears the same three fields.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.newPwd = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.new_pwd, "field 'newPwd'"), R.id.new_pwd, "field 'newPwd'");
    target.verifyNewPwd = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.verify_new_pwd, "field 'verifyNewPwd'"), R.id.verify_new_pwd, "field 'verifyNewPwd'");
    View view = finder.findRequiredView(source, R.id.submit_verify, "field 'submitVerify' and method 'onSubmitVerify'");
    target.submitVerify = finder.<RoundTextView>castView(view, R.id.submit_verify, "field 'submitVerify'");
    // DebouncingOnClickListener ignores repeat taps in quick succession, so a fast double tap
    // calls onSubmitVerify only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSubmitVerify();
      }
    });
  }

  @Override public void unbind(T target) {
    target.newPwd = null;
    target.verifyNewPwd = null;
    target.submitVerify = null;
  }
}
