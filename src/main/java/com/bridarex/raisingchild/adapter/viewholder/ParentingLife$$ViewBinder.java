/*
 * Looks up the seven views of a parenting life row by id, assigns them to the ParentingLife
 * fields, and clears them on unbind; a missing id makes bind fail with the quoted field
 * description.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ParentingLife$$ViewBinder<T extends ParentingLife> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_life_title, "field 'mLifeTitleTv'");
    target.mLifeTitleTv = finder.castView(view, R.id.tv_life_title, "field 'mLifeTitleTv'");
    view = finder.findRequiredView(source, R.id.view_life_img, "field 'mLifeImg'");
    target.mLifeImg = finder.castView(view, R.id.view_life_img, "field 'mLifeImg'");
    view = finder.findRequiredView(source, R.id.view_life_address, "field 'mLifeAddressView'");
    // The address container is stored as a plain View, so no cast is made.
    target.mLifeAddressView = view;
    view = finder.findRequiredView(source, R.id.tv_life_address_distance, "field 'mLifeAddressDistanceTv'");
    target.mLifeAddressDistanceTv = finder.castView(view, R.id.tv_life_address_distance, "field 'mLifeAddressDistanceTv'");
    view = finder.findRequiredView(source, R.id.tv_life_address, "field 'mLifeAddressTv'");
    target.mLifeAddressTv = finder.castView(view, R.id.tv_life_address, "field 'mLifeAddressTv'");
    view = finder.findRequiredView(source, R.id.tv_life_time, "field 'mLifeTimeTv'");
    target.mLifeTimeTv = finder.castView(view, R.id.tv_life_time, "field 'mLifeTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_life_price, "field 'mLifePrice'");
    target.mLifePrice = finder.castView(view, R.id.tv_life_price, "field 'mLifePrice'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mLifeTitleTv = null;
    target.mLifeImg = null;
    target.mLifeAddressView = null;
    target.mLifeAddressDistanceTv = null;
    target.mLifeAddressTv = null;
    target.mLifeTimeTv = null;
    target.mLifePrice = null;
  }
}
