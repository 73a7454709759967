/*
 * Looks up the three views NewsFragment needs by resource id in the given source and casts them
 * into its fields, then clears those fields on unbind so the fragment holds no view references
 * afterwards.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ResourceType")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is missing from the
    // layout, so every bind needs all three views present.
    target.mFrameLayout = (PtrFrameLayout)finder.castView((View) finder.findRequiredView(source, R.id.fl_schoolnews, "field 'mFrameLayout'"), R.id.fl_schoolnews, "field 'mFrameLayout'");
    target.mListViewContainer = (LoadMoreListViewContainer)finder.castView((View) finder.findRequiredView(source, R.id.lvc_schoolnews, "field 'mListViewContainer'"), R.id.lvc_schoolnews, "field 'mListViewContainer'");
    target.mListView = (android.widget.ListView)finder.castView((View) finder.findRequiredView(source, R.id.lv_listview_news, "field 'mListView'"), R.id.lv_listview_news, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mFrameLayout = null;
    target.mListViewContainer = null;
    target.mListView = null;
  }
}
