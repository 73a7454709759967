package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R.ViewIds;

/**
 * ButterKnife binder for PersonFunsViewHolder. Each id must exist in the item view, or
 * findRequiredView fails.
 */
public class PersonFunsViewHolder$$ViewBinder<T extends com.bridarex.parent.personal.ui.adapter.holder.PersonFunsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ViewIds.rv_avart, "field 'rvAvart'");
    target.rvAvart = finder.castView(view, ViewIds.rv_avart, "field 'rvAvart'");
    // The riv_header_vip id is bound to the field rtvVip, whose name differs from the id.
    view = finder.findRequiredView(source, ViewIds.riv_header_vip, "field 'rtvVip'");
    target.rtvVip = finder.castView(view, ViewIds.riv_header_vip, "field 'rtvVip'");
    view = finder.findRequiredView(source, ViewIds.ftv_nickname, "field 'ftvNickname'");
    target.ftvNickname = finder.castView(view, ViewIds.ftv_nickname, "field 'ftvNickname'");
    view = finder.findRequiredView(source, ViewIds.btn_attention, "field 'btnAttention'");
    target.btnAttention = finder.castView(view, ViewIds.btn_attention, "field 'btnAttention'");
    view = finder.findRequiredView(source, ViewIds.rtv_attention, "field 'rtvAttention'");
    target.rtvAttention = finder.castView(view, ViewIds.rtv_attention, "field 'rtvAttention'");
    // view_divider is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, ViewIds.view_divider, "field 'view_divider'");
    target.view_divider = view;
  }

  @Override
  public void unbind(T target) {
    // unbind nulls all six bound fields, so the holder releases its views.
    target.rvAvart = null;
    target.rtvVip = null;
    target.ftvNickname = null;
    target.btnAttention = null;
    target.rtvAttention = null;
    target.view_divider = null;
  }
}
