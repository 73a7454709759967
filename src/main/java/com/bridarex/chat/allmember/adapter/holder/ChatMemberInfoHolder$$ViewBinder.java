/*
 * Connects ChatMemberInfoHolder's avatar and name fields to views found by id and nulls both on
 * unbind. findRequiredView throws if either id is missing from the row.
 */
package com.bridarex.chat.allmember.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ChatMemberInfoHolder$$ViewBinder<T extends ChatMemberInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    // castView checks the found view against the field's type.
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
    target.tvName = null;
  }
}
