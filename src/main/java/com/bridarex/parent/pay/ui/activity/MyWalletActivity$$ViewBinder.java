/*
 * Binds three fields of MyWalletActivity by view id and routes clicks on the withdrawal,
 * balance-detail and bank-card rows to its onClick. findRequiredView fails when an id is missing
 * from the inflated layout. unbind clears only the fields.
 */
package com.bridarex.parent.pay.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

// Generated code from Butter Knife. Do not modify!
public class MyWalletActivity$$ViewBinder<T extends com.bridarex.parent.pay.ui.activity.MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses finder to look up each view in source, casts it to the field type and assigns it; the
   * string passed with each id names the field or method for error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_extral, "field 'tv_extral'");
    target.tv_extral = finder.castView(view, R.id.tv_extral, "field 'tv_extral'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_drawcash_tip, "field 'drawcashTip'");
    target.drawcashTip = finder.castView(view, R.id.tv_drawcash_tip, "field 'drawcashTip'");
    view = finder.findRequiredView(source, R.id.rel_to_cash, "method 'onClick'");
    // Each row's DebouncingOnClickListener passes the clicked view into target.onClick, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_fund_wallet_bp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_fund_wallet_bc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the three view fields; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tv_extral = null;
    target.swipeRefreshLayout = null;
    target.drawcashTip = null;
  }
}
