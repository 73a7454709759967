/*
 * Assigns CourseHeaderViewHolder's title field from the required tv_title view in bind and clears
 * it in unbind, so the field is set only between those two calls.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.View;

public class CourseHeaderViewHolder$$ViewBinder<T extends CourseHeaderViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.bridarex.R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
