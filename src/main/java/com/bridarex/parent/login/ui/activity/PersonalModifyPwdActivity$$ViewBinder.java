/*
 * Connects PersonalModifyPwdActivity's old, new and confirm password inputs and its submit button
 * to their views by id through ButterKnife, failing with the quoted field name when one is missing
 * or the wrong type. Button taps reach onSubmitVerify through a listener that ignores quick repeat
 * taps.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundTextView;

public class PersonalModifyPwdActivity$$ViewBinder<T extends PersonalModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.oldPwd = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.old_pwd, "field 'oldPwd'"), R.id.old_pwd, "field 'oldPwd'");
    target.newPwd = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.new_pwd, "field 'newPwd'"), R.id.new_pwd, "field 'newPwd'");
    target.verifyNewPwd = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.verify_new_pwd, "field 'verifyNewPwd'"), R.id.verify_new_pwd, "field 'verifyNewPwd'");
    View view = finder.findRequiredView(source, R.id.submit_verify, "field 'submitVerify' and method 'onSubmitVerify'");
    target.submitVerify = finder.<RoundTextView>castView(view, R.id.submit_verify, "field 'submitVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSubmitVerify();
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity holds no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.oldPwd = null;
    target.newPwd = null;
    target.verifyNewPwd = null;
    target.submitVerify = null;
  }
}
