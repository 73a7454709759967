/*
 * Looks up the withdraw activity's three views by resource id and assigns each to its matching
 * field on the target; unbind clears those fields again.
 */
package com.bridarex.parenting.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class WithDrawCrashActivity$$ViewBinder<T extends WithDrawCrashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.tv_canwith, "field 'tv_canwith'");
    target.tv_canwith = finder.castView(view, R.id.tv_canwith, "field 'tv_canwith'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
  }

  @Override
  public void unbind(T target) {
    target.et_money = null;
    target.tv_canwith = null;
    target.tv_submit = null;
  }
}
