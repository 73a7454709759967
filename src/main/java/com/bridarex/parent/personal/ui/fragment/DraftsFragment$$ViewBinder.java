/*
 * Binds the drafts fragment's RecyclerView field to the view with id recyclerView, so binding
 * reports an error if that view is missing, and clears the field again on unbind.
 */
package com.bridarex.parent.personal.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class DraftsFragment$$ViewBinder<T extends DraftsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecycleView = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'"), R.id.recyclerView, "field 'mRecycleView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment holds no view reference until the next bind.
    target.mRecycleView = null;
  }
}
