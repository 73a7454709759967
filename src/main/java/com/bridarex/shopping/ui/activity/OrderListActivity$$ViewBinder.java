/*
 * Binds the order list screen's pull-to-refresh frame, load-more container and list view to the
 * activity's fields by resource id, and clears those fields again on unbind.
 */
package com.bridarex.shopping.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View mPtrFrameLayout;
    // findRequiredView throws an error that names the quoted field when no view has this id, and
    // castView then converts the view to the field's declared type.
    mPtrFrameLayout = finder.findRequiredView(source, R.id.pf_refresh, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(mPtrFrameLayout, R.id.pf_refresh, "field 'mPtrFrameLayout'");
    View loadmoreContrainer;
    loadmoreContrainer = finder.findRequiredView(source, R.id.lvc_loadmore, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = finder.castView(loadmoreContrainer, R.id.lvc_loadmore, "field 'loadmoreContrainer'");
    View listView;
    listView = finder.findRequiredView(source, R.id.lv_gv_parent, "field 'listView'");
    target.listView = finder.castView(listView, R.id.lv_gv_parent, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the activity stop holding the views once they are unbound.
    target.mPtrFrameLayout = null;
    target.loadmoreContrainer = null;
    target.listView = null;
  }
}
