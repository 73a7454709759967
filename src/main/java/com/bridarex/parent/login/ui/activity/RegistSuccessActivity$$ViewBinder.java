/*
 * Routes taps on the skip and add-baby views to the same onViewClicked handler, which tells them
 * apart by view id.
 */
package com.bridarex.parent.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class RegistSuccessActivity$$ViewBinder<T extends com.bridarex.parent.login.ui.activity.RegistSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the view is missing, so layout_regist_success must contain both
    // ids.
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_baby, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Empty because bind sets only click listeners and assigns no target fields.
   */
  @Override
  public void unbind(T target) {
  }
}
