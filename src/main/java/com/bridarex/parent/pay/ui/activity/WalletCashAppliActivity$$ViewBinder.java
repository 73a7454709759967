/*
 * Binds the card-name and amount TextViews of WalletCashAppliActivity and sends clicks on the
 * explanation link and the confirm button to its onClick, which switches on the view id. unbind
 * nulls the two fields.
 */
package com.bridarex.parent.pay.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

// Generated code from Butter Knife. Do not modify!
public class WalletCashAppliActivity$$ViewBinder<T extends com.bridarex.parent.pay.ui.activity.WalletCashAppliActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the layout has no view with the id; castView then assigns the view
   * to the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_card_name, "field 'tv_card_name'");
    target.tv_card_name = finder.castView(view, R.id.tv_card_name, "field 'tv_card_name'");
    view = finder.findRequiredView(source, R.id.tv_cash_account, "field 'tv_cash_account'");
    target.tv_cash_account = finder.castView(view, R.id.tv_cash_account, "field 'tv_cash_account'");
    view = finder.findRequiredView(source, R.id.tv_to_explain, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cash_apl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_card_name = null;
    target.tv_cash_account = null;
  }
}
