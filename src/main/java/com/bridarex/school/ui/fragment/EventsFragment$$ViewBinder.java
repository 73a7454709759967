/*
 * Binds the three views of the events screen to the fragment's fields after inflation and clears
 * them on unbind, so the fragment can use its pull-to-refresh frame, load-more container and list
 * directly.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class EventsFragment$$ViewBinder<T extends EventsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout without one of these ids fails at bind time
   * with the quoted field name in the error, and each is then cast to its field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_schoolnews, "field 'mFrameLayout'");
    target.mFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.fl_schoolnews, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.lvc_schoolnews, "field 'mListViewContainer'");
    target.mListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.lvc_schoolnews, "field 'mListViewContainer'");
    view = finder.findRequiredView(source, R.id.lv_listview_news, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_listview_news, "field 'mListView'");
  }

  /**
   * Dropping the references lets the old view hierarchy be released while the fragment object
   * lives on.
   */
  @Override public void unbind(T target) {
    target.mFrameLayout = null;
    target.mListViewContainer = null;
    target.mListView = null;
  }
}
