/*
 * Looks up three required views in the source by id, casts each to its field's type and stores it
 * on the target fragment. Unbind sets the same three fields back to null.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class NoticeFragment$$ViewBinder<T extends NoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the id is not found in
    // the source, so a layout without this view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.fl_schoolnews, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fl_schoolnews, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.lvc_schoolnews, "field 'mListViewContainer'");
    target.mListViewContainer = finder.castView(view, R.id.lvc_schoolnews, "field 'mListViewContainer'");
    view = finder.findRequiredView(source, R.id.lv_listview_news, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview_news, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mFrameLayout = null;
    target.mListViewContainer = null;
    target.mListView = null;
  }
}
