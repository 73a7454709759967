/*
 * Wires CourseContentViewHolder's three annotated fields to their views. bind looks up each id in
 * the source, requires it to exist and casts it to the field's type. unbind clears the same fields
 * so the holder stops referencing the views.
 */
package com.bridarex.parent.article.ui.adapter.holder;

import android.view.View;

public class CourseContentViewHolder$$ViewBinder<T extends CourseContentViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, com.bridarex.R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, com.bridarex.R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, com.bridarex.R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, com.bridarex.R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, com.bridarex.R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivCover = null;
    target.tvContent = null;
  }
}
