/*
 * Assigns DayOffListActivity's swipeRefreshLayout and dayoffRecyclerView fields from the inflated
 * views with the matching ids, using findRequiredView for each, and resets both fields on unbind.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class DayOffListActivity$$ViewBinder<T extends DayOffListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.dayoff_recyclerView, "field 'dayoffRecyclerView'");
    target.dayoffRecyclerView = finder.castView(view, R.id.dayoff_recyclerView, "field 'dayoffRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields means the activity holds no views after unbind, so code must not touch
    // them past that point.
    target.swipeRefreshLayout = null;
    target.dayoffRecyclerView = null;
  }
}
