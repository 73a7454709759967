/*
 * Routes taps on the reload view to ReloadViewHolder.onClick through a debouncing listener when
 * ButterKnife.bind runs in the base constructor. The holder has no bound fields, so unbind has
 * nothing to clear.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class ReloadViewHolder$$ViewBinder<T extends ReloadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reload, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
