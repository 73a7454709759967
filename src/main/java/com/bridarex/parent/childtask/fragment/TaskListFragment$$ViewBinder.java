/*
 * Binds TaskListFragment's two @Bind fields to views found in the source by id, and sets them back
 * to null on unbind.
 */
package com.bridarex.parent.childtask.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class TaskListFragment$$ViewBinder<T extends TaskListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so the layout must contain both views;
    // castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Clearing both fields drops the fragment's references to views that belong to a view hierarchy
   * that is gone.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
