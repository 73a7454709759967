/*
 * Wires the header's photo, video, audio and class-sync buttons to the target's single
 * onAddLocationClick handler. Each button gets its own DebouncingOnClickListener, so a burst of
 * taps is reported once. findRequiredView throws, naming the handler in its message, if the
 * inflated layout lacks any of these ids.
 */
package com.bridarex.parent.childtask.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

/**
 * Auto-generated file. Do not modify!
 */
public class CommitTaskHeadView$$ViewBinder<T extends CommitTaskHeadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_type, "method 'onAddLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddLocationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.video_type, "method 'onAddLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddLocationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_type, "method 'onAddLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddLocationClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_synchronous_class, "method 'onAddLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddLocationClick(v);
      }
    });
  }

  /**
   * Left empty because bind assigns no fields on the target, so there is nothing to clear.
   */
  @Override
  public void unbind(T target) {
  }
}
