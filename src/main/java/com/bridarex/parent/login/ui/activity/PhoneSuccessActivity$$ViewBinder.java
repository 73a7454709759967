/*
 * Binds the success screen's tip text to newPhoneTip and routes debounced clicks on the OK view to
 * onClickOk. Both ids are required, and unbind clears the single field.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class PhoneSuccessActivity$$ViewBinder<T extends PhoneSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**{@inheritDoc}*/
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_new_phone_tip, "field 'newPhoneTip'");
    target.newPhoneTip = finder.castView(view, R.id.tv_new_phone_tip, "field 'newPhoneTip'");
    // The OK view only gets a click handler and is not kept in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_ok, "method 'onClickOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickOk();
      }
    });
  }

  /**{@inheritDoc}*/
  @Override public void unbind(T target) {
    target.newPhoneTip = null;
  }
}
