/*
 * Looks up AllTopicActivity's title text, topic grid and state view by id and assigns them to its
 * bound fields, and routes back-button taps to onBackClick. unbind clears the three fields.
 */
package com.bridarex.raisingchild.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.nukc.stateview.StateView;
import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

public class AllTopicActivity$$ViewBinder<T extends com.bridarex.raisingchild.ui.activity.AllTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, so each bound view must exist in
    // activity_all_topic; castView then checks the view's type.
    view = (View) finder.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.viewTitle = (FontTextView) finder.castView(view, R.id.view_title, "field 'viewTitle'");
    view = (View) finder.findRequiredView(source, R.id.view_all_topic, "field 'viewAllTopic'");
    target.viewAllTopic = (LRecyclerView) finder.castView(view, R.id.view_all_topic, "field 'viewAllTopic'");
    view = (View) finder.findRequiredView(source, R.id.stateView, "field 'mStateView'");
    target.mStateView = (StateView) finder.castView(view, R.id.stateView, "field 'mStateView'");
    view = (View) finder.findRequiredView(source, R.id.view_back, "method 'onBackClick'");
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a double tap
    // calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to these views after unbind.
    target.viewTitle = null;
    target.viewAllTopic = null;
    target.mStateView = null;
  }
}
