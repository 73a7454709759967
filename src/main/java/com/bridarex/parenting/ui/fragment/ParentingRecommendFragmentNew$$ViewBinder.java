/*
 * Copies the two views the fragment needs out of its layout and into the fragment's fields, and
 * clears those fields again on unbind.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;

public class ParentingRecommendFragmentNew$$ViewBinder<T extends ParentingRecommendFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required by id and then cast; the quoted string names the field it
    // fills.
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
    target.llRecommend = (ListView) finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
    view = finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding sets both fields to null, so the fragment no longer holds views from a layout that
    // has been torn down.
    target.llRecommend = null;
    target.mPtrFrameLayout = null;
  }
}
