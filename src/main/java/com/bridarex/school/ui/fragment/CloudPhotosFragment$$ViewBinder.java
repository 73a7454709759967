/*
 * Binds six views of the cloud-photos layout to the fragment's fields: the pull-to-refresh frame,
 * the load-more container and its list, and the status overlay's layout, icon and message. Each
 * view is looked up as required and cast to its field's type, so bind must run on the inflated
 * layout. unbind nulls the same fields.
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

public class CloudPhotosFragment$$ViewBinder<T extends CloudPhotosFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_schoolnews, "field 'mFrameLayout'");
    target.mFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.fl_schoolnews, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.lvc_schoolnews, "field 'mListViewContainer'");
    target.mListViewContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.lvc_schoolnews, "field 'mListViewContainer'");
    view = finder.findRequiredView(source, R.id.lv_listview_news, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_listview_news, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rl_page_status, "field 'llStatus'");
    target.llStatus = (RelativeLayout) finder.castView(view, R.id.rl_page_status, "field 'llStatus'");
    view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'ivStatusIcon'");
    target.ivStatusIcon = (ImageView) finder.castView(view, R.id.iv_status_icon, "field 'ivStatusIcon'");
    view = finder.findRequiredView(source, R.id.tv_status_msg, "field 'tvStatusMsg'");
    target.tvStatusMsg = (TextView) finder.castView(view, R.id.tv_status_msg, "field 'tvStatusMsg'");
  }

  /**
   * After these fields are nulled, CloudPhotosFragment's null checks on mFrameLayout and llStatus
   * make late callbacks and posted runnables skip their view work.
   */
  @Override public void unbind(T target) {
    target.mFrameLayout = null;
    target.mListViewContainer = null;
    target.mListView = null;
    target.llStatus = null;
    target.ivStatusIcon = null;
    target.tvStatusMsg = null;
  }
}
