/*
 * Fills the six @Bind fields of PersonFunsViewHolder from the item view and nulls them on unbind.
 * Every id is fetched with findRequiredView, so a layout lacking one fails at bind time and names
 * the field. Some field names differ from their ids, for example riv_header_vip goes to rtvVip.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PersonFunsViewHolder$$ViewBinder<T extends com.bridarex.parent.personal.ui.adapter.holder.PersonFunsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_avart, "field 'rvAvart'");
    target.rvAvart = finder.castView(view, R.id.rv_avart, "field 'rvAvart'");
    view = finder.findRequiredView(source, R.id.riv_header_vip, "field 'rtvVip'");
    target.rtvVip = finder.castView(view, R.id.riv_header_vip, "field 'rtvVip'");
    view = finder.findRequiredView(source, R.id.ftv_nickname, "field 'ftvNickname'");
    target.ftvNickname = finder.castView(view, R.id.ftv_nickname, "field 'ftvNickname'");
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btnAttention'");
    target.btnAttention = finder.castView(view, R.id.btn_attention, "field 'btnAttention'");
    view = finder.findRequiredView(source, R.id.rtv_attention, "field 'rtvAttention'");
    target.rtvAttention = finder.castView(view, R.id.rtv_attention, "field 'rtvAttention'");
    // view_divider is declared as a plain View, so the found view is stored without a castView
    // step.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    target.view_divider = view;
  }

  @Override
  public void unbind(T target) {
    // unbind releases each of the six view references that bind assigned.
    target.rvAvart = null;
    target.rtvVip = null;
    target.ftvNickname = null;
    target.btnAttention = null;
    target.rtvAttention = null;
    target.view_divider = null;
  }
}
