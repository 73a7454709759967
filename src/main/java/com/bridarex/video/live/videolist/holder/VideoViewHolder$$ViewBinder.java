/*
 * Looks up the holder's wifi prompt, play button and play-area views by id and stores them in its
 * fields. Clicks on the play button and on the wifi-watch button are routed to the holder's
 * onClick through a debouncing listener, which drops repeated taps in quick succession. unbind
 * clears the three fields.
 */
package com.bridarex.video.live.videolist.holder;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class VideoViewHolder$$ViewBinder<T extends VideoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_wifi, "field 'layout_wifi'");
    target.layout_wifi = finder.castView(view, R.id.layout_wifi, "field 'layout_wifi'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_play = finder.findRequiredView(source, R.id.layout_play, "field 'layout_play'");
    // tv_wifi_watch only gets a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_wifi_watch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.layout_wifi = null;
    target.iv_play = null;
    target.layout_play = null;
  }
}
