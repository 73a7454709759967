/*
 * Wires the six TextViews of a DayOffMessageViewHold to their layout ids and clears them again.
 * bind looks up each view in source through the Butter Knife finder and assigns it to the holder's
 * package-visible field. unbind sets the same fields back to null, so the holder keeps no view
 * references afterwards.
 */
package com.bridarex.dayoff_mvp.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class DayOffMessageViewHold$$ViewBinder<T extends DayOffMessageViewHold> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if the id is missing
   * from source. castView then casts the found view to the field's TextView type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_leave_message_time_tip, "field 'tvLeaveMessageTimeTip'");
    target.tvLeaveMessageTimeTip = finder.castView(view, R.id.tv_leave_message_time_tip, "field 'tvLeaveMessageTimeTip'");
    view = finder.findRequiredView(source, R.id.tv_leave_message_title, "field 'tvLeaveMessageTitle'");
    target.tvLeaveMessageTitle = finder.castView(view, R.id.tv_leave_message_title, "field 'tvLeaveMessageTitle'");
    view = finder.findRequiredView(source, R.id.tv_leave_message_time, "field 'tvLeaveMessageTime'");
    target.tvLeaveMessageTime = finder.castView(view, R.id.tv_leave_message_time, "field 'tvLeaveMessageTime'");
    view = finder.findRequiredView(source, R.id.tv_leave_message_status, "field 'tvLeaveMessageStatus'");
    target.tvLeaveMessageStatus = finder.castView(view, R.id.tv_leave_message_status, "field 'tvLeaveMessageStatus'");
    view = finder.findRequiredView(source, R.id.tv_leave_message_text, "field 'tvLeaveMessageText'");
    target.tvLeaveMessageText = finder.castView(view, R.id.tv_leave_message_text, "field 'tvLeaveMessageText'");
    view = finder.findRequiredView(source, R.id.tv_leave_message_detail, "field 'tvLeaveMessageDetail'");
    target.tvLeaveMessageDetail = finder.castView(view, R.id.tv_leave_message_detail, "field 'tvLeaveMessageDetail'");
  }

  /**
   * Clears exactly the six fields that bind assigns, so any field added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.tvLeaveMessageTimeTip = null;
    target.tvLeaveMessageTitle = null;
    target.tvLeaveMessageTime = null;
    target.tvLeaveMessageStatus = null;
    target.tvLeaveMessageText = null;
    target.tvLeaveMessageDetail = null;
  }
}
