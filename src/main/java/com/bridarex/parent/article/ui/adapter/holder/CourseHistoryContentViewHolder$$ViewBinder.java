/*
 * Binds CourseHistoryContentViewHolder's four annotated fields. The title, cover and content views
 * are found by id and cast to their field types; the divider is kept as a plain View with no cast.
 * Each lookup requires the view to exist, and unbind sets all four fields back to null.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.View;

public class CourseHistoryContentViewHolder$$ViewBinder<T extends CourseHistoryContentViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.bridarex.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.bridarex.R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, com.bridarex.R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, com.bridarex.R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, com.bridarex.R.id.line, "field 'line'");
    target.line = view;
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivCover = null;
    target.tvContent = null;
    target.line = null;
  }
}
