/*
 * Binds three views of the inflated layout to CouponExpiredFragment fields by id through
 * ButterKnife's Finder, and clears them again on unbind. Each view is first found as a required
 * view and then cast to the field's type.
 */
package com.bridarex.coupon.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CouponExpiredFragment$$ViewBinder<T extends CouponExpiredFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name becomes part of
        // that error message.
        view = finder.findRequiredView(source, R.id.fl_coupons, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.fl_coupons, "field 'mFrameLayout'");
        view = finder.findRequiredView(source, R.id.lvc_coupons, "field 'mListViewContainer'");
        target.mListViewContainer = finder.castView(view, R.id.lvc_coupons, "field 'mListViewContainer'");
        view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.pullToRefreshListView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null stops the fragment from holding views after it is unbound.
        target.mFrameLayout = null;
        target.mListViewContainer = null;
        target.mListView = null;
    }
}
