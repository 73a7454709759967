/*
 * Binds the commit screen's two views. For each id it finds the view in the source through the
 * Finder, which requires the view to exist, casts it and assigns it to the target's field. unbind
 * clears both fields so the target stops holding the views.
 */
package com.bridarex.parent.childtask.activity;

import android.view.View;

import com.bridarex.R;

public class ChildTaskCommitActivity$$ViewBinder<T extends com.bridarex.parent.childtask.activity.ChildTaskCommitActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jz_video_view, "field 'jzVideoView'");
    target.jzVideoView = finder.castView(view, R.id.jz_video_view, "field 'jzVideoView'");
    view = finder.findRequiredView(source, R.id.committask_recyclerview, "field 'committaskRecyclerview'");
    target.committaskRecyclerview = finder.castView(view, R.id.committask_recyclerview, "field 'committaskRecyclerview'");
  }

  @Override public void unbind(T target) {
    target.jzVideoView = null;
    target.committaskRecyclerview = null;
  }
}
