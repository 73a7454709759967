/*
 * Looks up the activity's views by resource id through the ButterKnife finder and stores five of
 * them in the target's fields. Clicks on three views are routed to the target's single
 * onClick(View) handler, each wrapped in a DebouncingOnClickListener so rapid repeat taps are
 * dropped. bind must run before the activity touches those fields. findRequiredView fails when an
 * id is absent from the layout, and the quoted text names the field or method in that failure.
 * unbind later nulls the fields.
 */
package com.bridarex.parent.pay.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class DrawCashActivity$$ViewBinder<T extends com.bridarex.parent.pay.ui.activity.DrawCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.tv_bankcard, "field 'tv_bankcard'");
    target.tv_bankcard = finder.castView(view, R.id.tv_bankcard, "field 'tv_bankcard'");
    // btn_cash is both stored in a field and given a click listener, so its lookup text names both
    // uses.
    view = finder.findRequiredView(source, R.id.btn_cash, "field 'btn_cash' and method 'onClick'");
    target.btn_cash = finder.castView(view, R.id.btn_cash, "field 'btn_cash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_extral, "field 'tv_extral'");
    target.tv_extral = finder.castView(view, R.id.tv_extral, "field 'tv_extral'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // rel_sel_bankcard and tv_allcash get only a click listener; the activity keeps no field for
    // either.
    view = finder.findRequiredView(source, R.id.rel_sel_bankcard, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_allcash, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the five view fields and leaves the click listeners attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.et_money = null;
    target.tv_bankcard = null;
    target.btn_cash = null;
    target.tv_extral = null;
    target.swipeRefreshLayout = null;
  }
}
