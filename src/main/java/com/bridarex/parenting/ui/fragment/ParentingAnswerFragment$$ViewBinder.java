/*
 * Binds the fragment's six view fields by resource id in bind and sets them back to null in
 * unbind, so views can be read only between the two calls. Each lookup goes through
 * findRequiredView, whose text argument names the field and the method that the lookup serves. The
 * submit view also gets a click listener that forwards taps to the target's onSubmitClick.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class ParentingAnswerFragment$$ViewBinder<T extends com.bridarex.parenting.ui.fragment.ParentingAnswerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is found first and then cast to the field's type, and the same id and field text
    // are passed to both calls.
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'llRecommend'");
    target.llRecommend = finder.castView(view, R.id.ll_recommend, "field 'llRecommend'");
    view = finder.findRequiredView(source, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.pfl_recommend, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    view = finder.findRequiredView(source, R.id.rl_page_status, "field 'mStatusPageLayout'");
    target.mStatusPageLayout = finder.castView(view, R.id.rl_page_status, "field 'mStatusPageLayout'");
    view = finder.findRequiredView(source, R.id.tv_status_msg, "field 'mStatusMsg'");
    target.mStatusMsg = finder.castView(view, R.id.tv_status_msg, "field 'mStatusMsg'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mSubmitTv' and method 'onSubmitClick'");
    target.mSubmitTv = finder.castView(view, R.id.tv_submit, "field 'mSubmitTv'");
    // A DebouncingOnClickListener ignores taps that follow too closely on one it has just handled,
    // so a rapid double tap opens the expert list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the listener set in bind stays on the submit view.
    target.llRecommend = null;
    target.mPtrFrameLayout = null;
    target.loadmoreContrainer = null;
    target.mStatusPageLayout = null;
    target.mStatusMsg = null;
    target.mSubmitTv = null;
  }
}
