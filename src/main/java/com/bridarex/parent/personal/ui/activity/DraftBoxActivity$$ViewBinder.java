/*
 * Butter Knife binder for DraftBoxActivity. bind finds the recycler view and the video player in
 * the given source by resource id and stores them in the target's fields; findRequiredView fails
 * if either view is missing. unbind clears both fields so the target no longer holds the views.
 */
package com.bridarex.parent.personal.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.bridarex.R;

public class DraftBoxActivity$$ViewBinder<T extends DraftBoxActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecylerView'");
    target.mRecylerView = finder.castView(view, R.id.recyclerView, "field 'mRecylerView'");
    view = finder.findRequiredView(source, R.id.jz_video_view, "field 'jz_video_view'");
    target.jz_video_view = finder.castView(view, R.id.jz_video_view, "field 'jz_video_view'");
  }

  @Override
  public void unbind(T target) {
    target.mRecylerView = null;
    target.jz_video_view = null;
  }

}
