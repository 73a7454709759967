/*
 * Finds the SmartRefreshLayout and the RecyclerView by id through the ButterKnife finder and
 * stores them in the activity's fields, failing when either id is missing from the layout. unbind
 * nulls both fields, and there are no click bindings.
 */
package com.bridarex.parent.pay.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

public class ExChargeRecordActivity$$ViewBinder<T extends com.bridarex.parent.pay.ui.activity.ExChargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.mRecycleView = null;
  }
}
