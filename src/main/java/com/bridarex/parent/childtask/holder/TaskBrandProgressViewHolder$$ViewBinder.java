/*
 * Connects the upload icon, task-count text and progress text of the brand progress holder to its
 * fields. The bind method finds each required view by id and casts it to the field's type. The
 * unbind method sets the same three fields back to null.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TaskBrandProgressViewHolder$$ViewBinder<T extends TaskBrandProgressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_upload_state, "field 'uploadStateImg'");
    target.uploadStateImg = finder.castView(view, R.id.icon_upload_state, "field 'uploadStateImg'");
    view = finder.findRequiredView(source, R.id.tv_execute_task, "field 'tvTaskCount'");
    target.tvTaskCount = finder.castView(view, R.id.tv_execute_task, "field 'tvTaskCount'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
  }

  @Override public void unbind(T target) {
    target.uploadStateImg = null;
    target.tvTaskCount = null;
    target.tvProgress = null;
  }
}
