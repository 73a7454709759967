/*
 * Binds the holder's remark view from the inflated row: bind looks up the required view by id and
 * casts it into the field, and unbind sets the field back to null.
 */
package com.bridarex.contactbooknew.model.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CommentModelHolder$$ViewBinder<T extends CommentModelHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
  }

  @Override
  public void unbind(T target) {
    target.tvRemark = null;
  }
}
