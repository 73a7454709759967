/*
 * Connects ChatMemberHistoryHolder's three view fields to views found by id in the inflated row,
 * and clears them again on unbind. findRequiredView throws an exception naming the field when an
 * id is absent from the layout.
 */
package com.bridarex.chat.allmember.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ChatMemberHistoryHolder$$ViewBinder<T extends ChatMemberHistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'numberTv'");
    target.numberTv = finder.castView(view, R.id.tv_number, "field 'numberTv'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.tv_content, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.view_bottom_line, "field 'bottomLineView'");
    // The bottom line field is a plain View, so no cast is needed.
    target.bottomLineView = view;
  }

  @Override
  public void unbind(T target) {
    target.numberTv = null;
    target.contentTv = null;
    target.bottomLineView = null;
  }
}
