/*
 * Connects BrandProgressViewHolder's three view fields to the views with ids icon_upload_state,
 * tv_execute_task and tv_progress. Each lookup goes through findRequiredView and castView; the
 * quoted field name labels the error when a view is missing or has the wrong type. unbind releases
 * the fields again.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class BrandProgressViewHolder$$ViewBinder<T extends com.bridarex.parent.home.ui.adapter.holder.BrandProgressViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_upload_state, "field 'uploadStateImg'");
    target.uploadStateImg = finder.castView(view, R.id.icon_upload_state, "field 'uploadStateImg'");
    view = finder.findRequiredView(source, R.id.tv_execute_task, "field 'tvTaskCount'");
    target.tvTaskCount = finder.castView(view, R.id.tv_execute_task, "field 'tvTaskCount'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
  }

  /**
   * Nulls every bound field so the holder no longer references views from the unbound layout.
   */
  @Override
  public void unbind(T target) {
    target.uploadStateImg = null;
    target.tvTaskCount = null;
    target.tvProgress = null;
  }
}
