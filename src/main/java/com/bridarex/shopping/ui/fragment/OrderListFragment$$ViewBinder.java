/*
 * Finds the five views of the order list layout by id and stores them in the target fragment's
 * package-visible fields, then sets those fields back to null on unbind. bind has to run after the
 * fragment's view exists and before any code reads the fields.
 */
package com.bridarex.shopping.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up in source and then cast to the field's type. findRequiredView fails
    // the bind if the id is absent, and the quoted field name goes into that error message.
    target.llRecommend = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'"), R.id.ll_recommend, "field 'llRecommend'");
    target.mPtrFrameLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'"), R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.loadmoreContrainer = (LoadMoreListViewContainer) finder.castView((View) finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'"), R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.mStatusPageLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_page_status, "field 'mStatusPageLayout'"), R.id.rl_page_status, "field 'mStatusPageLayout'");
    target.mStatusMsg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_status_msg, "field 'mStatusMsg'"), R.id.tv_status_msg, "field 'mStatusMsg'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references after unbind drops the link to the old view tree while the fragment
    // object itself can live on.
    target.llRecommend = null;
    target.mPtrFrameLayout = null;
    target.loadmoreContrainer = null;
    target.mStatusPageLayout = null;
    target.mStatusMsg = null;
  }
}
