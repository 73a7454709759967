/*
 * Binds ALocationActivity's search box, refresh layout and RecyclerView fields to the views with
 * ids loacation_search, refreshLayout and recyclerView in the given source, failing through the
 * finder if any is missing. unbind sets all three fields back to null so the activity no longer
 * holds the views after unbinding.
 */
package com.bridarex.school.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

public class ALocationActivity$$ViewBinder<T extends ALocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loacation_search, "field 'mLoacationSearch'");
    target.mLoacationSearch = finder.castView(view, R.id.loacation_search, "field 'mLoacationSearch'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
  }

  @Override
  public void unbind(T target) {
    target.mLoacationSearch = null;
    target.refreshLayout = null;
    target.mRecycleView = null;
  }
}
