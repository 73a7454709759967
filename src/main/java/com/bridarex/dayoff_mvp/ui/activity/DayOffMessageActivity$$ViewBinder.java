/*
 * Assigns DayOffMessageActivity's swipeRefreshLayout and recyclerView fields from the views with
 * ids swipeRefreshLayout and dayoff_recyclerView, using findRequiredView for each, and resets both
 * fields on unbind.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class DayOffMessageActivity$$ViewBinder<T extends DayOffMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.dayoff_recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.dayoff_recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity holds no views, so later callbacks must not use these fields.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
