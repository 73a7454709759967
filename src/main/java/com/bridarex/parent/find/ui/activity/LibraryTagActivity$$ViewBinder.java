/*
 * Binds the activity's `recyclerView` and `refreshLayout` fields from the view ids, using
 * ButterKnife's `findRequiredView` so that a missing view fails the bind, and clears them again on
 * unbind.
 */
package com.bridarex.parent.find.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

public class LibraryTagActivity$$ViewBinder<T extends LibraryTagActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulls both fields so the activity stops holding the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
