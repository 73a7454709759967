/*
 * ButterKnife view binder for ExChargeRecordActivity: bind looks up the list, the pull-to-refresh
 * frame and the load-more container by id and stores them in the target's fields, and unbind
 * clears those fields again.
 */
package com.bridarex.pay.records;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class ExChargeRecordActivity$$ViewBinder<T extends ExChargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout and castView checks the view's
    // type; the quoted field name is used in the error message.
    view = (View) finder.findRequiredView(source, R.id.msg_listviw, "field 'mMsgListviw'");
    target.mMsgListviw = (ListView) finder.castView(view, R.id.msg_listviw, "field 'mMsgListviw'");
    view = (View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = (PtrFrameLayout) finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = (View) finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'mLoadmoreContrainer'");
    target.mLoadmoreContrainer = (LoadMoreListViewContainer) finder.castView(view, R.id.loadmore_contrainer, "field 'mLoadmoreContrainer'");
  }

  @Override
  public void unbind(T target) {
    target.mMsgListviw = null;
    target.mSwipeLayout = null;
    target.mLoadmoreContrainer = null;
  }
}
