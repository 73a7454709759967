/*
 * Looks up the three views CouponMessageActivity marks with @Bind, casts them to their field types
 * and assigns them; unbind sets them back to null.
 */
package com.bridarex.coupon.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class CouponMessageActivity$$ViewBinder<T extends CouponMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the quoted field name
    // labels that error.
    view = finder.findRequiredView(source, R.id.lv_message, "field 'lvMessage'");
    target.lvMessage = (ListView) finder.castView(view, R.id.lv_message, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.loadmore_coupon_container, "field 'mLoadmoreCouponContainer'");
    target.mLoadmoreCouponContainer = (LoadMoreListViewContainer) finder.castView(view, R.id.loadmore_coupon_container, "field 'mLoadmoreCouponContainer'");
    view = finder.findRequiredView(source, R.id.ptr_coupon_message, "field 'ptrCouponMessage'");
    target.ptrCouponMessage = (PtrFrameLayout) finder.castView(view, R.id.ptr_coupon_message, "field 'ptrCouponMessage'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views.
    target.lvMessage = null;
    target.mLoadmoreCouponContainer = null;
    target.ptrCouponMessage = null;
  }
}
