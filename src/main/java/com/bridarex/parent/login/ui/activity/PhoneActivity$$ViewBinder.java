/*
 * Binds PhoneActivity's phone input by id through ButterKnife and routes taps on the function
 * button, which has no field, to onClickBtnFunction while ignoring quick repeat taps. unbind
 * clears only the input.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class PhoneActivity$$ViewBinder<T extends PhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.editText = finder.<EditText>castView(finder.<View>findRequiredView(source, R.id.edtPhone, "field 'editText'"), R.id.edtPhone, "field 'editText'");
    // The button is looked up only to attach the listener, yet a missing view still makes bind
    // fail.
    View view = finder.findRequiredView(source, R.id.btnFunction, "method 'onClickBtnFunction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickBtnFunction();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editText = null;
  }
}
