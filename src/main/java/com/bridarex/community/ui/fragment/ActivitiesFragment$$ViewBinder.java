/*
 * Assigns the fragment's list and pull-to-refresh layout from the inflated view by id, requiring
 * both to exist, and nulls them again on unbind.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ActivitiesFragment$$ViewBinder<T extends ActivitiesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_activity, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_activity, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe_h5, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.swipe_h5, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references so the fragment does not hold them after unbinding.
    target.mListView = null;
    target.mPtrFrameLayout = null;
  }
}
