/*
 * Binds the nine TextView fields of CouponMessageAdapter.ViewHolder to the views with the matching
 * ids inside a row, and clears them again on unbind.
 */
package com.bridarex.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CouponMessageAdapter$ViewHolder$$ViewBinder<T extends CouponMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup. Every pair finds the view by id, then casts it to the
    // field's type and assigns it.
    View view;
    // findRequiredView throws, naming the field in its message, when the id is absent from the
    // source view, instead of returning null.
    view = finder.findRequiredView(source, R.id.tv_coupon_message_time_tip, "field 'tvCouponMessageTimeTip'");
    target.tvCouponMessageTimeTip = finder.castView(view, R.id.tv_coupon_message_time_tip, "field 'tvCouponMessageTimeTip'");
    view = finder.findRequiredView(source, R.id.tv_coupon_message_title, "field 'tvCouponMessageTitle'");
    target.tvCouponMessageTitle = finder.castView(view, R.id.tv_coupon_message_title, "field 'tvCouponMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_coupon_message_time, "field 'tvCouponMessageTime'");
    target.tvCouponMessageTime = finder.castView(view, R.id.tv_coupon_message_time, "field 'tvCouponMessageTime'");
    view = finder.findRequiredView(source, R.id.tv_coupon_message_text, "field 'tvCouponMessageText'");
    target.tvCouponMessageText = finder.castView(view, R.id.tv_coupon_message_text, "field 'tvCouponMessageText'");
    view = finder.findRequiredView(source, R.id.tv_coupon_message_cno, "field 'tvCouponMessageCno'");
    target.tvCouponMessageCno = finder.castView(view, R.id.tv_coupon_message_cno, "field 'tvCouponMessageCno'");
    view = finder.findRequiredView(source, R.id.tv_coupon_message_summary, "field 'tvCouponMessageSummary'");
    target.tvCouponMessageSummary = finder.castView(view, R.id.tv_coupon_message_summary, "field 'tvCouponMessageSummary'");
    view = finder.findRequiredView(source, R.id.tv_coupon_message_operation, "field 'tvCouponMessageOperation'");
    target.tvCouponMessageOperation = finder.castView(view, R.id.tv_coupon_message_operation, "field 'tvCouponMessageOperation'");
    view = finder.findRequiredView(source, R.id.tv_coupon_message_detail, "field 'tvCouponMessageDetail'");
    target.tvCouponMessageDetail = finder.castView(view, R.id.tv_coupon_message_detail, "field 'tvCouponMessageDetail'");
    view = finder.findRequiredView(source, R.id.tv_coupon_message_use, "field 'tvCouponMessageUse'");
    target.tvCouponMessageUse = finder.castView(view, R.id.tv_coupon_message_use, "field 'tvCouponMessageUse'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the holder no longer refers to the row's views.
    target.tvCouponMessageTimeTip = null;
    target.tvCouponMessageTitle = null;
    target.tvCouponMessageTime = null;
    target.tvCouponMessageText = null;
    target.tvCouponMessageCno = null;
    target.tvCouponMessageSummary = null;
    target.tvCouponMessageOperation = null;
    target.tvCouponMessageDetail = null;
    target.tvCouponMessageUse = null;
  }
}
