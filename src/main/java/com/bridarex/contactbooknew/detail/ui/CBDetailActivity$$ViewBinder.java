/*
 * Finds the required vp_detail view in the source and assigns it, cast to NoScrollViewPager, to
 * the target activity's vpDetail field. Unbind sets that field back to null.
 */
package com.bridarex.contactbooknew.detail.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.school.ui.views.NoScrollViewPager;

public class CBDetailActivity$$ViewBinder<T extends CBDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
  }

  @Override
  public void unbind(T target) {
    target.vpDetail = null;
  }
}
