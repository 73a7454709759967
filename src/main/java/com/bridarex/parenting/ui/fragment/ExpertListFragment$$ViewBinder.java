/*
 * Looks up the expert list fragment's list view, load-more container and pull-to-refresh layout by
 * resource id and assigns each to its field; unbind nulls all three.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ExpertListFragment$$ViewBinder<T extends ExpertListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
    target.llRecommend = finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    view = finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.llRecommend = null;
    target.loadmoreContrainer = null;
    target.mPtrFrameLayout = null;
  }
}
