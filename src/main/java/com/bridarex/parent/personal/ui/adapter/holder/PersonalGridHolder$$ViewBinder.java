/*
 * Fills the seven @Bind fields of PersonalGridHolder by id and clears them on unbind. Each lookup
 * is required, so a missing id fails during bind. Several field names differ from their ids:
 * iv_hot goes to hotIcon, view_div to divView, and iv_store to ivStoreTip.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PersonalGridHolder$$ViewBinder<T extends com.bridarex.parent.personal.ui.adapter.holder.PersonalGridHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_model, "field 'ivModel'");
    target.ivModel = finder.castView(view, R.id.iv_model, "field 'ivModel'");
    view = finder.findRequiredView(source, R.id.tv_model_name, "field 'tvModelName'");
    target.tvModelName = finder.castView(view, R.id.tv_model_name, "field 'tvModelName'");
    view = finder.findRequiredView(source, R.id.tv_model_num, "field 'tvModelNum'");
    target.tvModelNum = finder.castView(view, R.id.tv_model_num, "field 'tvModelNum'");
    view = finder.findRequiredView(source, R.id.iv_hot, "field 'hotIcon'");
    target.hotIcon = finder.castView(view, R.id.iv_hot, "field 'hotIcon'");
    // divView is typed as View, so no cast is applied.
    view = finder.findRequiredView(source, R.id.view_div, "field 'divView'");
    target.divView = view;
    view = finder.findRequiredView(source, R.id.tv_redTip, "field 'tvRedTip'");
    target.tvRedTip = finder.castView(view, R.id.tv_redTip, "field 'tvRedTip'");
    view = finder.findRequiredView(source, R.id.iv_store, "field 'ivStoreTip'");
    target.ivStoreTip = finder.castView(view, R.id.iv_store, "field 'ivStoreTip'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls exactly the seven fields set in bind, in the same order.
    target.ivModel = null;
    target.tvModelName = null;
    target.tvModelNum = null;
    target.hotIcon = null;
    target.divView = null;
    target.tvRedTip = null;
    target.ivStoreTip = null;
  }
}
