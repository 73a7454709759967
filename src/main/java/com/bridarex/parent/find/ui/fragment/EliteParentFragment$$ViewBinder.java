/*
 * Binds the three views of EliteParentFragment from a layout source: bind looks up each view by
 * resource id and stores it in the fragment's field, and unbind clears those same fields.
 */
package com.bridarex.parent.find.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

public class EliteParentFragment$$ViewBinder<T extends EliteParentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the quoted field in its message, and
    // castView then converts the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    view = (View) finder.findRequiredView(source, R.id.list_top_line, "field 'topLine'");
    target.topLine = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing all three fields drops the fragment's references to the unbound views.
    target.refreshLayout = null;
    target.mRecycleView = null;
    target.topLine = null;
  }
}
