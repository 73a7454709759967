/*
 * ButterKnife binder that looks up tv_submit on a BindWXActivity and clears the field again on
 * unbind.
 */
package com.bridarex.parenting.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class BindWXActivity$$ViewBinder<T extends BindWXActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when R.id.tv_submit is absent from the layout, naming the field in
    // the message.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
  }

  @Override public void unbind(T target) {
    target.tv_submit = null;
  }
}
