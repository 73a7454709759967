/*
 * Binds the three views of the phone-change screen to the activity's fields and routes debounced
 * clicks on the next-step view to onClickNextStep. findRequiredView makes binding fail if any of
 * these ids is absent from the layout, and unbind clears the same three fields.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class PhoneChangeActivity$$ViewBinder<T extends PhoneChangeActivity> implements ButterKnife.ViewBinder<T> {
  /**{@inheritDoc}*/
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.edtPhone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edtPhone, "field 'edtPhone'");
    // The next-step view is both stored as a field and given the click handler, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'nextStepTv' and method 'onClickNextStep'");
    target.nextStepTv = finder.castView(view, R.id.tv_next_step, "field 'nextStepTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClickNextStep();
      }
    });
  }

  /**{@inheritDoc}*/
  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.tvTip = null;
    target.edtPhone = null;
    target.nextStepTv = null;
  }
}
