/*
 * Binds three views of the inflated layout to CouponMessageFragment fields by id through
 * ButterKnife's Finder: the message list, its load-more container and the pull-to-refresh frame.
 * unbind sets all three back to null.
 */
package com.bridarex.coupon.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CouponMessageFragment$$ViewBinder<T extends CouponMessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails when the id is missing from the layout, and the quoted field
        // name is used in that error.
        view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'");
        target.lvMessage = finder.castView(view, R.id.lv_message, "field 'lvMessage'");
        view = finder.findRequiredView(source, R.id.loadmore_coupon_container, "field 'mLoadmoreCouponContainer'");
        target.mLoadmoreCouponContainer = finder.castView(view, R.id.loadmore_coupon_container, "field 'mLoadmoreCouponContainer'");
        view = finder.findRequiredView(source, R.id.ptr_coupon_message, "field 'ptrCouponMessage'");
        target.ptrCouponMessage = finder.castView(view, R.id.ptr_coupon_message, "field 'ptrCouponMessage'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the views, so the fragment does not keep them after
        // unbinding.
        target.lvMessage = null;
        target.mLoadmoreCouponContainer = null;
        target.ptrCouponMessage = null;
    }
}
