/*
 * Binds the six widgets of a family member row into ParentRecyclerAdapter.ViewHolder. bind looks
 * up each id in the source view and casts it into the matching field, and unbind nulls the same
 * six fields so the holder no longer keeps the row's views.
 */
package com.bridarex.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;

public class ParentRecyclerAdapter$ViewHolder$$ViewBinder<T extends ParentRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails in the finder. Each cast
   * must also match the field's declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circleview, "field 'circleview'");
    target.circleview = finder.castView(view, R.id.circleview, "field 'circleview'");
    view = finder.findRequiredView(source, R.id.tv_parentnick, "field 'tvParentnick'");
    target.tvParentnick = finder.castView(view, R.id.tv_parentnick, "field 'tvParentnick'");
    view = finder.findRequiredView(source, R.id.love_tv, "field 'tvLove'");
    target.tvLove = finder.castView(view, R.id.love_tv, "field 'tvLove'");
    view = finder.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom'");
    target.ivBottom = finder.castView(view, R.id.iv_bottom, "field 'ivBottom'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.iv_remove, "field 'ivRemove'");
    target.ivRemove = finder.castView(view, R.id.iv_remove, "field 'ivRemove'");
  }

  /**
   * Mirrors bind field by field, so any field added to bind also needs clearing here.
   */
  @Override public void unbind(final T target) {
    target.circleview = null;
    target.tvParentnick = null;
    target.tvLove = null;
    target.ivBottom = null;
    target.ivAdd = null;
    target.ivRemove = null;
  }
}
