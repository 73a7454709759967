/*
 * Binds BuyWaysHolder's four view fields to their views by resource id and clears them again. bind
 * finds each required view under source and casts it to its field's type, naming the field by the
 * quoted text when that fails. unbind sets all four fields to null, so it belongs after the holder
 * is done with its views.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class BuyWaysHolder$$ViewBinder<T extends com.bridarex.parent.find.ui.adapter.holder.BuyWaysHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_type_icon, "field 'typeIcon'");
    target.typeIcon = finder.castView(view, R.id.iv_type_icon, "field 'typeIcon'");
    view = finder.findRequiredView(source, R.id.tv_type_name, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.tv_type_name, "field 'typeName'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'balanceTv'");
    target.balanceTv = finder.castView(view, R.id.tv_balance, "field 'balanceTv'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'selectIcon'");
    target.selectIcon = finder.castView(view, R.id.iv_select, "field 'selectIcon'");
  }

  @Override
  public void unbind(T target) {
    target.typeIcon = null;
    target.typeName = null;
    target.balanceTv = null;
    target.selectIcon = null;
  }
}
