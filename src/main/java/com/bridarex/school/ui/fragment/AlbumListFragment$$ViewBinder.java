/*
 * Binds the three pull-to-refresh and list views of AlbumListFragment by resource id through
 * ButterKnife's Finder, casting each one to its field's type. unbind sets the same fields back to
 * null so the fragment no longer holds those views.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class AlbumListFragment$$ViewBinder<T extends AlbumListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, naming the quoted field, when an id is missing from the inflated
    // layout. castView then casts the view to the field's type.
    target.mFrameLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_schoolnews, "field 'mFrameLayout'"), R.id.fl_schoolnews, "field 'mFrameLayout'");
    target.mListViewContainer = (LoadMoreListViewContainer) finder.castView((View) finder.findRequiredView(source, R.id.lvc_schoolnews, "field 'mListViewContainer'"), R.id.lvc_schoolnews, "field 'mListViewContainer'");
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_listview_news, "field 'mListView'"), R.id.lv_listview_news, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mFrameLayout = null;
    target.mListViewContainer = null;
    target.mListView = null;
  }
}
