/*
 * Connects ScheduAdapter.ViewHolder's three fields to the views of a progress row. bind looks up
 * each id through the ButterKnife finder and casts the two TextViews; unbind sets all three fields
 * to null.
 */
package com.bridarex.shopping.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

@SuppressWarnings("all")
public class ScheduAdapter$ViewHolder$$ViewBinder<T extends ScheduAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // view_line is declared as a plain View, so it is stored without castView.
    target.view_line = view;
  }

  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_progress = null;
    target.view_line = null;
  }
}
