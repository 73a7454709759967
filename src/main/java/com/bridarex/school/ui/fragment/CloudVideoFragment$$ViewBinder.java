/*
 * Wires the six views of CloudVideoFragment: the pull-to-refresh frame, its load-more container,
 * the list, and the status panel with its icon and message. bind finds each required view by ID in
 * the source and casts it to the field's type. unbind sets every field back to null, which is why
 * the fragment's posted runnables check mFrameLayout for null before using it.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrClassicFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class CloudVideoFragment$$ViewBinder<T extends CloudVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by ID on its own; a missing ID fails with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.fl_schoolnews, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fl_schoolnews, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.lvc_schoolnews, "field 'mListViewContainer'");
    target.mListViewContainer = finder.castView(view, R.id.lvc_schoolnews, "field 'mListViewContainer'");
    view = finder.findRequiredView(source, R.id.lv_listview_news, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview_news, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rl_page_status, "field 'llStatus'");
    target.llStatus = finder.castView(view, R.id.rl_page_status, "field 'llStatus'");
    view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'ivStatusIcon'");
    target.ivStatusIcon = finder.castView(view, R.id.iv_status_icon, "field 'ivStatusIcon'");
    view = finder.findRequiredView(source, R.id.tv_status_msg, "field 'tvStatusMsg'");
    target.tvStatusMsg = finder.castView(view, R.id.tv_status_msg, "field 'tvStatusMsg'");
  }

  @Override
  public void unbind(T target) {
    target.mFrameLayout = null;
    target.mListViewContainer = null;
    target.mListView = null;
    target.llStatus = null;
    target.ivStatusIcon = null;
    target.tvStatusMsg = null;
  }
}
