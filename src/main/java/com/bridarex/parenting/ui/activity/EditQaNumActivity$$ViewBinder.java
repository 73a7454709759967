/*
 * ButterKnife binder that finds edit_num, assigns it to EditQaNumActivity.editNum and nulls it
 * again on unbind.
 */
package com.bridarex.parenting.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class EditQaNumActivity$$ViewBinder<T extends EditQaNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing edit_num view makes findRequiredView throw, naming editNum in the message.
    view = finder.findRequiredView(source, R.id.edit_num, "field 'editNum'");
    target.editNum = finder.castView(view, R.id.edit_num, "field 'editNum'");
  }

  @Override public void unbind(T target) {
    target.editNum = null;
  }
}
