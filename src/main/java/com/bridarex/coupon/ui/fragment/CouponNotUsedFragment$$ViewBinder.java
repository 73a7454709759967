/*
 * Binds the three view fields of CouponNotUsedFragment to views found by id in the source, and
 * clears them again on unbind. Each lookup uses findRequiredView, so a missing id makes binding
 * fail instead of leaving the field null. The quoted field name is only used in that failure
 * message.
 */
package com.bridarex.coupon.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CouponNotUsedFragment$$ViewBinder<T extends CouponNotUsedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_coupons, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fl_coupons, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.lvc_coupons, "field 'mListViewContainer'");
    target.mListViewContainer = finder.castView(view, R.id.lvc_coupons, "field 'mListViewContainer'");
    view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.pullToRefreshListView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views be released once the fragment's view is gone; any later
    // use of them sees null.
    target.mFrameLayout = null;
    target.mListViewContainer = null;
    target.mListView = null;
  }
}
