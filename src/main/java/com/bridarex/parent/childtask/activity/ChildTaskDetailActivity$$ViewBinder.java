/*
 * Wires the task detail screen's views into the activity's fields through ButterKnife's Finder,
 * and clears them again on unbind. bind finds each required view by resource id, casts it to the
 * field's type, and gives the submit view a click listener that forwards to the activity's
 * onClickView. unbind nulls the same four fields, so the activity no longer holds the views.
 */
package com.bridarex.parent.childtask.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class ChildTaskDetailActivity$$ViewBinder<T extends ChildTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClickView'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not run
    // onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
    view = finder.findRequiredView(source, R.id.jz_video_view, "field 'jzVideoView'");
    target.jzVideoView = finder.castView(view, R.id.jz_video_view, "field 'jzVideoView'");
  }

  @Override
  public void unbind(T target) {
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvSubmit = null;
    target.jzVideoView = null;
  }
}
