/*
 * Binds the list view, the load-more container and the pull-to-refresh frame of WeeklyListFragment
 * by their ids, and unbind sets all three back to null. WeeklyListFragment checks the frame and
 * the container for null because a delayed task or a late reply can arrive after unbind.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class WeeklyListFragment$$ViewBinder<T extends WeeklyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_weekly, "field 'llWeekly'");
    target.llWeekly = finder.castView(view, R.id.ll_weekly, "field 'llWeekly'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    view = finder.findRequiredView(source, R.id.pfl_weekly, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.pfl_weekly, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.llWeekly = null;
    target.loadmoreContrainer = null;
    target.mPtrFrameLayout = null;
  }
}
