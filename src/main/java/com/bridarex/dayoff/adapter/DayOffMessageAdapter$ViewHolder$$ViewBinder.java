/*
 * Binds the six text views of DayOffMessageAdapter's row holder for ButterKnife. bind looks up
 * each view id in the source as a required view, casts it and stores it in the matching holder
 * field; the quoted field description appears in ButterKnife's error when a view is missing.
 * unbind clears the same six fields, so the holder no longer references the row's views. Each id
 * here matches a Bind annotation on the holder, so an added annotated field needs its own pair of
 * lines in both methods.
 */
package com.bridarex.dayoff.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class DayOffMessageAdapter$ViewHolder$$ViewBinder<T extends DayOffMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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

  @Override public void unbind(T target) {
    target.tvLeaveMessageTimeTip = null;
    target.tvLeaveMessageTitle = null;
    target.tvLeaveMessageTime = null;
    target.tvLeaveMessageStatus = null;
    target.tvLeaveMessageText = null;
    target.tvLeaveMessageDetail = null;
  }
}
