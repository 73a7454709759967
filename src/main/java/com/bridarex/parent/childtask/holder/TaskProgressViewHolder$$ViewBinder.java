/*
 * Binds the single progress ImageView of a TaskProgressViewHolder by id and nulls it on unbind; a
 * layout without that id fails when bind runs.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;

import com.bridarex.R;

public class TaskProgressViewHolder$$ViewBinder<T extends TaskProgressViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.iv = finder.castView((View) finder.findRequiredView(source, R.id.iv, "field 'iv'"), R.id.iv, "field 'iv'");
  }

  @Override
  public void unbind(T target) {
    target.iv = null;
  }
}
