/*
 * Connects ChatMemberHolder's avatar, name, divider and nickname label fields to views found by id
 * in the row, and sets all four back to null on unbind. A missing id makes findRequiredView throw,
 * with the field named in the message.
 */
package com.bridarex.chat.allmember.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ChatMemberHolder$$ViewBinder<T extends ChatMemberHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // The label view is cast to the field's RoundTextView type.
    view = finder.findRequiredView(source, R.id.tv_round_nick_label, "field 'tvRoundNickLabel'");
    target.tvRoundNickLabel = finder.castView(view, R.id.tv_round_nick_label, "field 'tvRoundNickLabel'");
  }

  @Override
  public void unbind(T target) {
    target.imgHead = null;
    target.tvName = null;
    target.line = null;
    target.tvRoundNickLabel = null;
  }
}
