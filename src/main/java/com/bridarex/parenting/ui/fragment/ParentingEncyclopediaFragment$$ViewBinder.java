/*
 * Binds the fragment's list view, pull-to-refresh frame and load-more container from a source view
 * by resource id through the ButterKnife finder, and clears the same three fields again on unbind.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ParentingEncyclopediaFragment$$ViewBinder<T extends com.bridarex.parenting.ui.fragment.ParentingEncyclopediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing, and
    // castView then converts the found view to the field's declared type.
    target.llRecommend = finder.castView((View) finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'"), R.id.ll_recommend, "field 'llRecommend'");
    target.mPtrFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'"), R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.mLoadmoreEncyclopedia = finder.castView((View) finder.findRequiredView(source, R.id.loadmore_encyclopedia, "field 'mLoadmoreEncyclopedia'"), R.id.loadmore_encyclopedia, "field 'mLoadmoreEncyclopedia'");
  }

  @Override
  public void unbind(T target) {
    target.llRecommend = null;
    target.mPtrFrameLayout = null;
    target.mLoadmoreEncyclopedia = null;
  }
}
