/*
 * Binds VideoGuideFragment's image view and action button by id, and sends button clicks to
 * target.onClick() through a DebouncingOnClickListener, which ignores clicks arriving too close
 * together. Each lookup is required, so a layout lacking either id makes bind throw. unbind nulls
 * both fields so the fragment keeps no views.
 */
package com.bridarex.video.tab.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class VideoGuideFragment$$ViewBinder<T extends com.bridarex.video.tab.fragment.VideoGuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_image, "field 'viewImage'");
    target.viewImage = finder.castView(view, R.id.view_image, "field 'viewImage'");
    view = finder.findRequiredView(source, R.id.ftv_action, "field 'ftvAction' and method 'onClick'");
    target.ftvAction = finder.castView(view, R.id.ftv_action, "field 'ftvAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewImage = null;
    target.ftvAction = null;
  }
}
