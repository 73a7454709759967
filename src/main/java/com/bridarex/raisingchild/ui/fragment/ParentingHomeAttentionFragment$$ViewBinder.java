/*
 * Looks up the fragment's recycler and state view by layout id and stores them in its fields, then
 * clears both fields on unbind.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

public class ParentingHomeAttentionFragment$$ViewBinder<T extends ParentingHomeAttentionFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // without this view breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.view_reading_recycler, "field 'viewReadingRecycler'");
    target.viewReadingRecycler = finder.castView(view, R.id.view_reading_recycler, "field 'viewReadingRecycler'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.stateView, "field 'mStateView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields releases the view references once unbind is called for the fragment.
    target.viewReadingRecycler = null;
    target.mStateView = null;
  }
}
