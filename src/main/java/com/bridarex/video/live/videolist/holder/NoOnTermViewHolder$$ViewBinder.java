/*
 * Connects a NoOnTermViewHolder to its item view during ButterKnife.bind. It stores the tips text
 * view and sends taps on the look view to the holder's onClick through a debouncing listener that
 * ignores rapid repeats. unbind nulls the text field only.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class NoOnTermViewHolder$$ViewBinder<T extends NoOnTermViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.tv_look, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_tips = null;
  }
}
