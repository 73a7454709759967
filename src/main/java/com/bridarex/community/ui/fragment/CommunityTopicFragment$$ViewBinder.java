/*
 * Copies three views from a layout source into a CommunityTopicFragment's fields and clears them
 * again. bind finds each required view by id, casts it to the field's type and assigns it. unbind
 * sets the same three fields to null, so the target stops holding the views.
 */
package com.bridarex.community.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class CommunityTopicFragment$$ViewBinder<T extends CommunityTopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast gets the field description, so a failure can name the field that could
    // not be bound.
    view = finder.findRequiredView(source, R.id.lv_communitytopic, "field 'lvCommunitytopic'");
    target.lvCommunitytopic = (ExpandableListView) finder.castView(view, R.id.lv_communitytopic, "field 'lvCommunitytopic'");
    view = finder.findRequiredView(source, R.id.loadmore_communitytopic, "field 'loadmoreCommunitytopic'");
    target.loadmoreCommunitytopic = (LoadMoreListViewContainer) finder.castView(view, R.id.loadmore_communitytopic, "field 'loadmoreCommunitytopic'");
    view = finder.findRequiredView(source, R.id.ptr_loadmore_communitytopic, "field 'ptrLoadmoreCommunitytopic'");
    target.ptrLoadmoreCommunitytopic = (PtrFrameLayout) finder.castView(view, R.id.ptr_loadmore_communitytopic, "field 'ptrLoadmoreCommunitytopic'");
  }

  /**
   * Only the three fields set in bind are cleared here.
   */
  @Override
  public void unbind(T target) {
    target.lvCommunitytopic = null;
    target.loadmoreCommunitytopic = null;
    target.ptrLoadmoreCommunitytopic = null;
  }
}
