/*
 * Connects an ExpiredViewHolder to its item view during ButterKnife.bind. It stores the
 * expiredTips text view and routes buy-button taps to the holder's onClick through a debouncing
 * listener, so a double tap counts once. unbind clears only the text field.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class ExpiredViewHolder$$ViewBinder<T extends ExpiredViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expiredTips, "field 'expiredTips'");
    target.expiredTips = finder.castView(view, R.id.expiredTips, "field 'expiredTips'");
    view = finder.findRequiredView(source, R.id.buy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.expiredTips = null;
  }
}
