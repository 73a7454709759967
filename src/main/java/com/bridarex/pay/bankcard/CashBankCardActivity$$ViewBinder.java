/*
 * Binds a CashBankCardActivity's list view and pull-to-refresh layout fields to their layout views
 * by id, and clears both on unbind.
 */
package com.bridarex.pay.bankcard;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CashBankCardActivity$$ViewBinder<T extends CashBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mMsgListviw = finder.castView((View) finder.findRequiredView(source, R.id.msg_listviw, "field 'mMsgListviw'"), R.id.msg_listviw, "field 'mMsgListviw'");
    target.mSwipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'"), R.id.swipe_layout, "field 'mSwipeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets delayed tasks that test mSwipeLayout for null skip their work after
    // unbinding.
    target.mMsgListviw = null;
    target.mSwipeLayout = null;
  }
}
