/*
 * Copies the three views the activity needs out of an inflated layout into its fields, and clears
 * them again on unbind. Each lookup goes through findRequiredView and then castView, with the
 * field name as the message, so a missing id or a wrong view type fails with that field named.
 */
package com.bridarex.parent.childtask.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

/**
 * Auto generated code.  Do not modify!
 */
public class TaskFinishRecordActivity$$ViewBinder<T extends com.bridarex.parent.childtask.activity.TaskFinishRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.jz_video_view, "field 'jzVideoView'");
    target.jzVideoView = (JZVideoPlayerStandardLifeRecord) finder.castView(view, R.id.jz_video_view, "field 'jzVideoView'");
  }

  /**
   * Nulls the same three fields that bind set, so the activity holds no view references after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.jzVideoView = null;
  }
}
