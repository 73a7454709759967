/*
 * Finds the list view and the state view by resource id in the given source, casts each to its
 * field type and stores it in the target fragment; findRequiredView makes both lookups mandatory.
 */
package com.bridarex.raisingchild.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class TopicDetailListFragment$$ViewBinder<T extends TopicDetailListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lrv_topic_list, "field 'viewReadingRecycler'");
    target.viewReadingRecycler = finder.castView(view, R.id.lrv_topic_list, "field 'viewReadingRecycler'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.stateView, "field 'mStateView'");
  }

  /**
   * Leaves viewReadingRecycler null afterwards, which the fragment's null checks in
   * autoScrollToListTop and onTopicDetail allow for.
   */
  @Override public void unbind(T target) {
    target.viewReadingRecycler = null;
    target.mStateView = null;
  }
}
