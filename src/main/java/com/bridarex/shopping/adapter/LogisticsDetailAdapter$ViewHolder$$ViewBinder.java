/*
 * ButterKnife binder for LogisticsDetailAdapter.ViewHolder that finds the time text, the progress
 * text and the timeline line in a row and assigns them; unbind sets all three to null.
 */
package com.bridarex.shopping.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class LogisticsDetailAdapter$ViewHolder$$ViewBinder<T extends LogisticsDetailAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // The holder declares view_line as a plain View, so the found view is assigned without
    // castView.
    target.view_line = view;
  }

  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_progress = null;
    target.view_line = null;
  }
}
